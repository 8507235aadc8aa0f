/*
 * Registers itself on the sticky bus when constructed and, on the main thread, turns each
 * ExecuteVelveTecRequest into a configured VelveTec client call. The handler takes a client from
 * the factory, attaches the three listeners, sets user, reason, game code, session and custom
 * fields, then sets the license and only then asks for a geolocation. The outcome of that request
 * reaches the SDK through the attached listeners, not through this class. Client exceptions go
 * through one helper that posts a VelveTecFailure, notifies any callback and posts
 * VelveTecExceptionThrown, with license failures reported separately from request failures.
 */
package com.cylanix.android.awgeolocation.velvetec

import com.cylanix.android.awgeolocation.callbackdata.GeolocationError
import com.cylanix.android.awgeolocation.config.IConfigStore
import com.cylanix.android.awgeolocation.config.ProductArea
import com.cylanix.android.awgeolocation.events.VelveTecFailure
import com.cylanix.android.awgeolocation.events.LogEvent
import com.cylanix.android.awgeolocation.store.ICallbackStore
import com.cylanix.android.awgeolocation.usecases.ExecuteVelveTecRequest
import com.cylanix.android.awgeolocation.usecases.VelveTecExceptionThrown
import com.cylanix.android.awsdkutils.eventbus.StickyEventBus
import com.cylanix.android.awsdkutils.eventbus.Subscribe
import com.cylanix.android.awsdkutils.eventbus.ThreadType
import com.velvetec.client.GameCode
import com.velvetec.client.VelveTecClientDeviceConfigListener
import com.velvetec.client.VelveTecClientException
import com.velvetec.client.VelveTecClientListener
import com.velvetec.client.VelveTecClientStopUpdatingListener

/**
 * Starts the VelveTec API
 */
class VelveTecAPI(
    private val bus: StickyEventBus,
    private val configStore: IConfigStore,
    private val clientFactory: VelveTecClientFactory,
    private val stopListener: VelveTecClientStopUpdatingListener,
    private val eventListener: VelveTecClientListener,
    private val deviceListener: VelveTecClientDeviceConfigListener,
    private val callbackStore: ICallbackStore
) {
    /**
     * Registering in init makes the subscriber live as soon as the object exists, so requests
     * posted afterwards, and sticky ones already held by the bus, can reach it.
     */
    init {
        bus.register(this)
    }

    /**
     * Runs on the main thread. Any VelveTecClientException outside the license step is reported
     * as a LocationRequest failure.
     */
    @Subscribe(thread = ThreadType.Main)
    fun on(event: ExecuteVelveTecRequest) {
        // The outer try covers client setup and the request; license errors are caught by the
        // inner try instead, so they are reported once, with their own error type.
        try {
            // The factory caches its client, so every request after the first reconfigures the
            // same instance.
            val client = clientFactory.get(configStore.getConfig().applicationContext)
            bus.post(LogEvent("ExecuteGeolocation: ${event.request.reason}"))

            // Listeners are attached before requestGeolocation so that the result of this request
            // has somewhere to go.
            client.apply {
                setStopUpdatingListener(stopListener)
                setEventListener(eventListener)
                setDeviceConfigEventListener(deviceListener)

                setUserId(event.request.userId)
                setGeolocationReason(event.request.reason)
                // For example, the Casino product code maps to GameCode.CASINO.
                setGameCode(getGameCodeFromProductCode(event.request.productArea.code))
                setUserSessionID(event.request.sessionId)

                // sdk_version is a fixed literal rather than read from config; each pair is
                // written to the client's customFields and mirrored to the callback's log.
                mapOf(
                    "product" to event.request.productArea.code,
                    "session_id" to event.request.sessionId,
                    "app_name" to configStore.getConfig().appName,
                    "app_version" to configStore.getConfig().appVersion,
                    "sdk_version" to "4.0.0"
                ).forEach { (key, value) ->
                    customFields[key] = value
                    // With no callback registered the log call is skipped, but the custom field is
                    // still set.
                    callbackStore.callback?.logEvent(
                        "SetCustomField",
                        mapOf(key to value)
                    )
                }
            }

            // The return after a license failure stops the request from being made with a license
            // the client rejected.
            try {
                client.setLicense(event.request.license)
            } catch (ex: VelveTecClientException) {
                handleVelveTecClientException(event, ex, isLicenseFailure = true)
                return
            }

            // This log is posted only once the license has been accepted.
            bus.post(
                LogEvent(
                    "ExecuteVelveTecRequest",
                    mapOf(
                        "message" to "VelveTec geolocate",
                        "reason" to event.request.reason,
                        "licenseName" to event.request.licenseName,
                        "region" to event.request.region,
                        "product" to event.request.productArea.code,
                        "sessionId" to event.request.sessionId,
                    )
                )
            )

            client.requestGeolocation()
        } catch (ex: VelveTecClientException) {
            handleVelveTecClientException(event, ex)
        }
    }

    /**
     * Posts VelveTecFailure first, then calls the callback's locationFailure if one exists, then
     * posts VelveTecExceptionThrown.
     */
    private fun handleVelveTecClientException(
        event: ExecuteVelveTecRequest,
        exception: VelveTecClientException,
        isLicenseFailure: Boolean = false
    ) {
        // Order matters to listeners: the failure event is posted before the callback runs, and
        // the exception event last.
        bus.post(
            VelveTecFailure(
                exception.code,
                exception.message
            )
        )
        // With no callback stored, only the two bus posts happen.
        callbackStore.callback?.locationFailure(
            region = event.request.region,
            product = event.request.productArea.code,
            error = if (isLicenseFailure) {
                GeolocationError.SettingLicense
            } else {
                GeolocationError.LocationRequest
            }
        )

        bus.post(VelveTecExceptionThrown(exception))
    }

    private fun getGameCodeFromProductCode(productCode: String): GameCode {
        // Racing, Unknown and any unrecognised code all map to OTHER; for example an unlisted code
        // such as "xyz" becomes GameCode.OTHER.
        return when (productCode) {
            ProductArea.Sportsbook.code -> GameCode.SPORTS
            ProductArea.Casino.code -> GameCode.CASINO
            ProductArea.DFS.code -> GameCode.DFS
            ProductArea.SkilledGames.code -> GameCode.SKILL_GAME
            ProductArea.Racing.code -> GameCode.OTHER
            ProductArea.Unknown.code -> GameCode.OTHER
            else -> GameCode.OTHER
        }
    }
}
