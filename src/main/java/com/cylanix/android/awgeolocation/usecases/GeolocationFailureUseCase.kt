/*
 * Turns geolocation failure events from the bus into client-facing results. Each subscribed
 * handler checks that the stored session is valid, maps the failure to a LocationError or VelveTec
 * code, and posts a GeolocationFailedEvent, which this class also receives and logs through the
 * callback. Failures tied to a retry limit consult thresholdPolicy first. Once it reports the
 * threshold reached, they post GeolocationThresholdReached instead, and that handler posts a
 * non-retriable failure and tells the client. VelveTec license errors below the threshold trigger
 * a RequestLicense for the current region and product rather than a failure. The threshold is
 * reset on an eligible JWT, on logout or on a changed session.
 */
package com.cylanix.android.awgeolocation.usecases

import com.cylanix.android.awgeolocation.IAWGeolocationCallback
import com.cylanix.android.awgeolocation.api.LicenseFetchFailed
import com.cylanix.android.awgeolocation.callbackdata.GeolocationError
import com.cylanix.android.awgeolocation.config.ProductArea
import com.cylanix.android.awgeolocation.docs.VelveTecLocationDoc
import com.cylanix.android.awgeolocation.events.ClientAuthGeoFailure
import com.cylanix.android.awgeolocation.events.EligibleJWTReceived
import com.cylanix.android.awgeolocation.events.VelveTecFailure
import com.cylanix.android.awgeolocation.events.GeolocationAvailable
import com.cylanix.android.awgeolocation.events.GeolocationFailedErrorMessage
import com.cylanix.android.awgeolocation.events.GeolocationFailedEvent
import com.cylanix.android.awgeolocation.events.IneligibleJWTReceived
import com.cylanix.android.awgeolocation.events.LicenseRequestReason
import com.cylanix.android.awgeolocation.events.LocationPermissionsNotGrantedError
import com.cylanix.android.awgeolocation.events.LocationPermissionsNotGrantedErrorIGTReporter
import com.cylanix.android.awgeolocation.events.LocationServicesOffError
import com.cylanix.android.awgeolocation.events.LocationServicesOffErrorIGTReporter
import com.cylanix.android.awgeolocation.events.Logout
import com.cylanix.android.awgeolocation.events.NoSessionGeoFailure
import com.cylanix.android.awgeolocation.events.RequestLicense
import com.cylanix.android.awgeolocation.events.SessionAvailable
import com.cylanix.android.awgeolocation.events.StickyVelveTecInProgress
import com.cylanix.android.awgeolocation.events.UserAuthGeoFailure
import com.cylanix.android.awgeolocation.velvetec.FailedToGenerateGeoPacket
import com.cylanix.android.awgeolocation.velvetec.IGeolocationThresholdPolicy
import com.cylanix.android.awgeolocation.session.IGeolocationSessionStore
import com.cylanix.android.awgeolocation.store.ICallbackStore
import com.cylanix.android.awgeolocation.store.IProductStore
import com.cylanix.android.awgeolocation.store.IRegionStore
import com.cylanix.android.awsdkutils.eventbus.FutureEventBus
import com.cylanix.android.awsdkutils.eventbus.Subscribe

/**
 * Holds no state of its own apart from the generic message text. Session validity, region,
 * product, callback and threshold state are all read from the injected stores when each event
 * arrives.
 */
class GeolocationFailureUseCase(
    private val bus: FutureEventBus,
    private val regionStore: IRegionStore,
    private val productStore: IProductStore,
    private val sessionStore: IGeolocationSessionStore,
    private val thresholdPolicy: IGeolocationThresholdPolicy,
    private val callbackStore: ICallbackStore,
) {
    init {
        bus.register(this)
    }

    /**
     * Default body text used by genericErrorJSON whenever no message is supplied; it carries HTML
     * tags and line breaks as-is.
     */
    private val genericErrorMessage = "<center>Unfortunately you will be unable to wager until Acme can " +
            "verify your location.\n" +
            "                <br/>\n" +
            "                Please ensure WiFi, GPS and/or cellular data is enabled on your device. " +
            "Please also disconnect from any VPNs, public hotspots, or company WiFi.</center>"

    /**
     * Forward to the IGT reporting event
     */
    @Suppress("UNUSED_PARAMETER")
    @Subscribe
    fun on(e: LocationPermissionsNotGrantedError) {
        // Re-posting as the IGTReporter event lets this path share one handler with the VelveTec
        // PERMISSIONS_NOT_GRANTED branch below.
        bus.post(LocationPermissionsNotGrantedErrorIGTReporter)
    }

    /**
     * Post a failure event when the session is valid
     */
    @Suppress("UNUSED_PARAMETER")
    @Subscribe
    fun on(e: LocationPermissionsNotGrantedErrorIGTReporter) {
        // When the session is not valid the failure is dropped without posting anything.
        if (sessionStore.session.isValid()) {
            val message = GeolocationFailedErrorMessage(
                "Enable Location Permissions",
                "Location permissions not granted",
                retry = true
            )
            // Uses its own title and message with retry enabled, instead of genericErrorJSON.
            bus.post(GeolocationFailedEvent(LocationError.PERMISSIONS_DENIED.code, message))
        }
    }

    /**
     * Forward to the IGT reporting event
     */
    @Suppress("UNUSED_PARAMETER")
    @Subscribe
    fun on(e: LocationServicesOffError) {
        // Same forwarding pattern as the permissions case: the REQUEST_CANCELED branch of the
        // VelveTec handler posts the IGTReporter event directly, so both routes end in one
        // handler.
        bus.post(LocationServicesOffErrorIGTReporter)
    }

    /**
     * Post a failure event when the session is valid
     */
    @Suppress("UNUSED_PARAMETER")
    @Subscribe
    fun on(e: LocationServicesOffErrorIGTReporter) {
        if (sessionStore.session.isValid()) {
            val message =
                GeolocationFailedErrorMessage("Enable Location Services", "Location Services disabled", retry = true)
            bus.post(GeolocationFailedEvent(LocationError.SERVICES_OFF.code, message))
        }
    }

    /**
     * Handle License issues
     */
    @Subscribe
    fun on(e: LicenseFetchFailed) {
        if (sessionStore.session.isValid()) {
            // Picks one of four codes from two flags: refreshRequest selects the REFRESH or GET
            // family, and retriableFailure selects the _RETRIABLE variant. For example, a failed
            // refresh that can be retried gives REFRESH_LICENSE_FAIL_RETRIABLE.
            val error = when (e.data.refreshRequest) {
                true -> when (e.retriableFailure) {
                    true -> LocationError.REFRESH_LICENSE_FAIL_RETRIABLE
                    else -> LocationError.REFRESH_LICENSE_FAIL
                }
                false -> when (e.retriableFailure) {
                    true -> LocationError.GET_LICENSE_FAIL_RETRIABLE
                    else -> LocationError.GET_LICENSE_FAIL
                }
            }

            // License fetch failures never consult thresholdPolicy; they always post a generic
            // failure with retry true.
            bus.post(GeolocationFailedEvent(error.code, genericErrorJSON()))
        }
    }

    /**
     * Handle auth issues
     */
    @SuppressWarnings("UnusedParameter")
    @Suppress("UNUSED_PARAMETER")
    @Subscribe
    fun on(e: UserAuthGeoFailure) {
        if (sessionStore.session.isValid()) {
            // Like the client and session handlers below, this reports immediately with the
            // generic message and no threshold check.
            bus.post(GeolocationFailedEvent(LocationError.USER_UNAUTHORISED.code, genericErrorJSON()))
        }
    }

    /**
     * Handle auth issues
     */
    @SuppressWarnings("UnusedParameter")
    @Suppress("UNUSED_PARAMETER")
    @Subscribe
    fun on(e: ClientAuthGeoFailure) {
        if (sessionStore.session.isValid()) {
            bus.post(GeolocationFailedEvent(LocationError.CLIENT_DEPRECATED.code, genericErrorJSON()))
        }
    }

    /**
     * Handle session issues
     */
    @SuppressWarnings("UnusedParameter")
    @Suppress("UNUSED_PARAMETER")
    @Subscribe
    fun on(e: NoSessionGeoFailure) {
        if (sessionStore.session.isValid()) {
            bus.post(GeolocationFailedEvent(LocationError.SESSION_NONE.code, genericErrorJSON()))
        }
    }

    /**
     * Handle failure to process a packet event
     */
    @SuppressWarnings("UnusedParameter")
    @Suppress("UNUSED_PARAMETER")
    @Subscribe
    fun on(e: FailedToProcessGeoPacket) {
        // Both packet-generation handlers report the same PROCESS_PACKET_FAIL code; they differ
        // only in the log entry sent to the callback.
        if (sessionStore.session.isValid()) {
            callbackStore.callback?.logEvent(
                "FailedToProcessGeoPacket",
                mapOf(
                    "message" to "Generated a null geopacket"
                )
            )

            // At the threshold, the code travels as the rule string (the code's toString). The
            // GeolocationThresholdReached handler then turns it into a non-retriable
            // RETRY_THRESHOLD_HIT failure.
            if (thresholdPolicy.hasReachedThreshold()) {
                bus.post(GeolocationThresholdReached(LocationError.PROCESS_PACKET_FAIL.code.toString()))
            } else {
                bus.post(GeolocationFailedEvent(LocationError.PROCESS_PACKET_FAIL.code, genericErrorJSON()))
            }
        }
    }

    /**
     * Handles a failed packet generation exactly like a failed packet process: same code and same
     * threshold check, but a different log event name with no extra data.
     */
    @SuppressWarnings("UnusedParameter")
    @Suppress("UNUSED_PARAMETER")
    @Subscribe
    fun on(e: FailedToGenerateGeoPacket) {
        if (sessionStore.session.isValid()) {
            callbackStore.callback?.logEvent("FailedToGenerateGeoPacket")

            if (thresholdPolicy.hasReachedThreshold()) {
                bus.post(GeolocationThresholdReached(LocationError.PROCESS_PACKET_FAIL.code.toString()))
            } else {
                bus.post(GeolocationFailedEvent(LocationError.PROCESS_PACKET_FAIL.code, genericErrorJSON()))
            }
        }
    }

    /**
     * Handle failure to submit a packet event
     */
    @SuppressWarnings("UnusedParameter")
    @Suppress("UNUSED_PARAMETER")
    @Subscribe
    fun on(e: FailedToSubmitGeoPacket) {
        if (sessionStore.session.isValid()) {
            // The chosen code is used both as the threshold rule and as the failure code.
            val error = when (e.retriableFailure) {
                true -> LocationError.SUBMIT_PACKET_FAIL_RETRIABLE
                false -> LocationError.SUBMIT_PACKET_FAIL

            }

            if (thresholdPolicy.hasReachedThreshold()) {
                bus.post(GeolocationThresholdReached(error.code.toString()))
            } else {
                // Builds a rule key from errorRule, or from the reason's enum name when errorRule
                // is null, lowercased with spaces turned into underscores. For example, "Out Of
                // Area" becomes "out_of_area". Only the below-threshold path carries this rule.
                val rule = (e.errorRule ?: e.reason.name).lowercase().replace(" ", "_")
                bus.post(GeolocationFailedEvent(error.code, genericErrorJSON(rule = rule)))
            }
        }
    }

    /**
     * Handle license failure
     */
    private fun velveTecFailureLicenseExpired() {
        // Below the threshold the failure is not reported as a failure event; a fresh license is
        // requested instead. At the threshold, the VelveTec code becomes the threshold rule.
        if (thresholdPolicy.hasReachedThreshold()) {
            // Only bubble through last failure and trigger a threshold message
            bus.post(GeolocationThresholdReached(com.velvetec.client.Error.LICENSE_EXPIRED.code.toString()))
        } else {
            // Request retry with new license
            bus.post(
                RequestLicense(
                    LicenseRequestReason.GC_LICENSE_EXPIRY,
                    regionStore.region,
                    productStore.product
                )
            )
        }
    }

    /**
     * Handle license failure
     */
    private fun velveTecFailureInvalidLicenseFormat() {
        // The threshold rule carries the VelveTec error code, not a LocationError code.
        if (thresholdPolicy.hasReachedThreshold()) {
            // Only bubble through last failure and trigger a threshold message
            bus.post(GeolocationThresholdReached(com.velvetec.client.Error.INVALID_LICENSE_FORMAT.code.toString()))
        } else {
            // Request retry with new license
            bus.post(
                RequestLicense(
                    LicenseRequestReason.GC_LICENSE_INVALID,
                    regionStore.region,
                    productStore.product
                )
            )
        }
    }

    /**
     * Handle license failure
     */
    private fun velveTecFailureClientLicenseUnauthorized() {
        // Same retry-or-threshold choice as the other license handlers, with GC_LICENSE_UNAUTH as
        // the request reason.
        if (thresholdPolicy.hasReachedThreshold()) {
            // Only bubble through last failure and trigger a threshold message
            bus.post(GeolocationThresholdReached(com.velvetec.client.Error.CLIENT_LICENSE_UNAUTHORIZED.code.toString()))
        } else {
            // Request retry with new license
            bus.post(
                RequestLicense(
                    LicenseRequestReason.GC_LICENSE_UNAUTH,
                    regionStore.region,
                    productStore.product
                )
            )
        }
    }

    /**
     * Handle failure where no error object is provided
     */
    private fun velveTecFailureErrorIsNull() {
        // Reached when VelveTec supplies no error code; the failure is reported as
        // LocationError.UNKNOWN.
        if (thresholdPolicy.hasReachedThreshold()) {
            // Only bubble through last failure and trigger a threshold message
            bus.post(GeolocationThresholdReached(LocationError.UNKNOWN.code.toString()))
        } else {
            bus.post(GeolocationFailedEvent(LocationError.UNKNOWN.code, genericErrorJSON()))
        }
    }

    /**
     * Handle VelveTec failures
     */
    @Subscribe
    fun on(e: VelveTecFailure) {
        if (sessionStore.session.isValid()) {
            // When e.error is null, code and message are logged as the string "null".
            callbackStore.callback?.logEvent(
                "VelveTecFailure",
                mapOf(
                    "code" to e.error?.code.toString(),
                    "message" to e.error?.message.toString(),
                    "otherMessage" to e.message.toString()
                )
            )

            // The sticky event holds the region and product of the geolocation in progress; when
            // none has been posted, both are passed as null.
            val stickyVelveTecInProgress = bus.getStickyEvent(StickyVelveTecInProgress::class.java)

            // Report the failure to the client with the in-progress region and product
            callbackStore.callback?.locationFailure(
                stickyVelveTecInProgress?.region,
                stickyVelveTecInProgress?.product,
                GeolocationError.VelveTec(e)
            )

            // The client has already been told through locationFailure for every code, including
            // the ignored ones. This dispatch only decides which follow-up event, if any, is
            // posted.
            when (e.error?.code) {
                // An update already in flight is not treated as a failure. Only a log entry is
                // written, using the first non-null of e.message, the error's message or a fixed
                // fallback.
                com.velvetec.client.Error.IS_UPDATING_LOCATION.code -> {
                    callbackStore.callback?.logEvent(
                        "VelveTecFailure",
                        mapOf(
                            "message" to (e.message ?: e.error?.message
                            ?: "VelveTec failed with IS_UPDATING_LOCATION")
                        )
                    )
                    // Ignore this error
                }
                com.velvetec.client.Error.GEOLOCATION_IN_PROGRESS.code -> {
                    callbackStore.callback?.logEvent(
                        "VelveTecFailure",
                        mapOf(
                            "message" to (e.message ?: e.error?.message
                            ?: "VelveTec failed with GEOLOCATION_IN_PROGRESS")
                        )
                    )
                    // Ignore this error
                }
                com.velvetec.client.Error.LICENSE_EXPIRED.code -> {
                    velveTecFailureLicenseExpired()
                }
                com.velvetec.client.Error.INVALID_LICENSE_FORMAT.code -> {
                    velveTecFailureInvalidLicenseFormat()
                }
                com.velvetec.client.Error.CLIENT_LICENSE_UNAUTHORIZED.code -> {
                    velveTecFailureClientLicenseUnauthorized()
                }
                // A cancelled request is reported through the location-services-off path, giving
                // SERVICES_OFF with retry true.
                com.velvetec.client.Error.REQUEST_CANCELED.code -> {
                    bus.post(LocationServicesOffErrorIGTReporter)
                }
                com.velvetec.client.Error.PERMISSIONS_NOT_GRANTED.code -> {
                    bus.post(LocationPermissionsNotGrantedErrorIGTReporter)
                }
                else -> {
                    // General error handling
                    if (e.error?.code == null) {
                        // Covers both a null e.error and an error whose code is null, since
                        // neither matches any branch above.
                        velveTecFailureErrorIsNull()
                    } else {
                        // Passes VelveTec's own code and isNeedRetry straight through without a
                        // threshold check. A null message falls back to the generic text.
                        bus.post(
                            GeolocationFailedEvent(
                                e.error.code,
                                genericErrorJSON(e.message ?: e.error.message, null, e.error.isNeedRetry)
                            )
                        )
                    }
                }
            }
        }

    }


    /**
     * Handle threshold hit -
     * Post a failure event and report the threshold limit to the client
     */
    @Subscribe
    fun on(e: GeolocationThresholdReached) {
        // The failure event is gated on a valid session, but the client callback below runs
        // regardless.
        if (sessionStore.session.isValid()) {
            // Retry is forced to false here, overriding genericErrorJSON's default of true.
            bus.post(GeolocationFailedEvent(LocationError.RETRY_THRESHOLD_HIT.code, genericErrorJSON(rule = e.rule, retry = false)))
        }

        // Get the sticky VelveTecInProgress event for region and product
        val stickyVelveTecInProgress = bus.getStickyEvent(StickyVelveTecInProgress::class.java)

        // A null rule is sent to the client as an empty string.
        callbackStore.callback?.locationFailure(
            stickyVelveTecInProgress?.region,
            stickyVelveTecInProgress?.product,
            GeolocationError.ThresholdLimit(e.rule ?: "")
        )
    }

    /**
     * Handle an ineligible JWT -
     * Post a threshold hit or a general status update
     */
    @Subscribe
    @Suppress("UnusedParameter")
    fun on(e: IneligibleJWTReceived) {
        // If we have received an ineligible JWT with only retryable errors then
        // bubble through retry threshold reached if we've hit the threshold
        if (e.geolocationDoc.hasOnlyRetriableErrors() && thresholdPolicy.hasReachedThreshold()) {
            // Posts the document's errorReasons as the rule and skips the availability update.
            // With any non-retriable error, or below the threshold, an ineligible JWT is still
            // published as available. No session check is made here.
            bus.post(GeolocationThresholdReached(e.geolocationDoc.errorReasons))
            return
        }

        // Trigger general status update
        bus.post(
            GeolocationAvailable(
                e.geolocationDoc.jwt(),
                e.geolocationDoc.region ?: "Unknown",
                e.geolocationDoc.product ?: ProductArea.Unknown.code
            )
        )
    }

    /**
     * Reset thresholdPolicy and trigger integrator event to update them on availability
     */
    @Subscribe
    @Suppress("UnusedParameter")
    fun on(e: EligibleJWTReceived) {
        // Reset threshold
        postThresholdCounterResetMessage()
        // The reset log entry goes out before the reset itself; the Logout and SessionAvailable
        // handlers repeat the same pair.
        thresholdPolicy.reset()

        // Trigger general status update
        bus.post(
            GeolocationAvailable(
                e.geolocationDoc.jwt(),
                e.geolocationDoc.region ?: "Unknown",
                e.geolocationDoc.product ?: ProductArea.Unknown.code
            )
        )
    }

    /**
     * Resets the threshold on logout so a later session does not inherit the previous threshold
     * state.
     */
    @Subscribe
    @Suppress("UnusedParameter")
    fun on(e: Logout) {
        // Reset threshold
        postThresholdCounterResetMessage()
        thresholdPolicy.reset()
    }

    /**
     * Reset thresholdPolicy on session change
     */
    @Subscribe
    fun on(e: SessionAvailable) {
        // Only reset the threshold if we actually have a different session
        if (e.hasChanged) {
            // Reset threshold
            postThresholdCounterResetMessage()
            // Skipped when hasChanged is false, so re-announcing the same session keeps the
            // current threshold state.
            thresholdPolicy.reset()
        }
    }

    /**
     * Log GeolocationFailedErrorMessage to client
     */
    @Subscribe
    fun on(e: GeolocationFailedEvent) {
        // Receives every GeolocationFailedEvent on the bus, including those posted by this class,
        // and forwards its fields to the callback log; null fields appear as "null".
        callbackStore.callback?.logEvent(
            "GeolocationFailedEvent",
            mapOf(
                "code" to e.errorCode.toString(),
                "rule" to e.errorJSON.rule.toString(),
                "message" to e.errorJSON.message.toString(),
                "retry" to e.errorJSON.retry.toString()
            )
        )
    }

    /**
     * Builds the standard failure message with a fixed title. Null arguments fall back to the
     * generic HTML text and retry true; for example, genericErrorJSON(rule = "x") gives the
     * default message with retry true.
     */
    fun genericErrorJSON(message: String? = null, rule: String? = null, retry: Boolean? = null) =
        GeolocationFailedErrorMessage(
            title = "We cannot verify your location",
            message = (message ?: genericErrorMessage),
            rule = rule,
            retry = retry ?: true
        )

    /**
     * Only writes a log entry through the callback; the reset itself is done by the caller's
     * thresholdPolicy.reset().
     */
    private fun postThresholdCounterResetMessage() {
        callbackStore.callback?.logEvent("PostThresholdCounterResetMessage", mapOf("message" to "Threshold counter reset"))
    }
}
