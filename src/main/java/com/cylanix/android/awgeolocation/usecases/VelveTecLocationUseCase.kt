/*
 * Turns location-service responses into stored geolocation state and status callbacks, reacting to
 * events on a FutureEventBus it registers with at construction. A geopacket becomes a
 * RequestValidateGeolocation, and apiClient posts it. The success and failure handlers then split
 * on the request tag: a StoreJWTDataBody tag means a JWT store round trip, and anything else means
 * a location submission. Successful documents are written to locationStore, which is the shared
 * state that the lookup handlers (FindLastKnownGeolocationStatus, FindLastSuccessfulJWT) read
 * later. Eligible results schedule a delayed refresh under VELVETEC_REQUEST_TAG, which Logout and
 * SdkStop cancel. Status changes funnel through GeolocationStatusChange, which notifies
 * callbackStore and records the status.
 */
package com.cylanix.android.awgeolocation.usecases

import com.cylanix.android.awgeolocation.api.IGeolocationApiNetworkClient
import com.cylanix.android.awgeolocation.callbackdata.GeolocationError
import com.cylanix.android.awgeolocation.callbackdata.GeolocationRejection
import com.cylanix.android.awgeolocation.callbackdata.Rule
import com.cylanix.android.awgeolocation.callbackdata.Troubleshooter
import com.cylanix.android.awgeolocation.config.ProductArea
import com.cylanix.android.awgeolocation.docs.VelveTecLocationDoc
import com.cylanix.android.awgeolocation.events.ClientAuthGeoFailure
import com.cylanix.android.awgeolocation.events.EligibleJWTReceived
import com.cylanix.android.awgeolocation.events.FindLastKnownGeolocationStatus
import com.cylanix.android.awgeolocation.events.FindLastSuccessfulJWT
import com.cylanix.android.awgeolocation.events.GeolocateUser
import com.cylanix.android.awgeolocation.events.GeolocationAPIError
import com.cylanix.android.awgeolocation.events.GeolocationAboutToExpire
import com.cylanix.android.awgeolocation.events.GeolocationAvailable
import com.cylanix.android.awgeolocation.events.GeolocationFailedDoc
import com.cylanix.android.awgeolocation.events.GeolocationFailedEvent
import com.cylanix.android.awgeolocation.events.GeopacketAvailable
import com.cylanix.android.awgeolocation.events.IneligibleJWTReceived
import com.cylanix.android.awgeolocation.events.InvalidateCurrentGeolocation
import com.cylanix.android.awgeolocation.events.LogEvent
import com.cylanix.android.awgeolocation.events.Logout
import com.cylanix.android.awgeolocation.events.NoSuccessfulJWTFound
import com.cylanix.android.awgeolocation.events.RequestVelveTecGeolocation
import com.cylanix.android.awgeolocation.events.RequestValidateGeolocation
import com.cylanix.android.awgeolocation.events.SdkStart
import com.cylanix.android.awgeolocation.events.SdkStop
import com.cylanix.android.awgeolocation.events.StartGeolocation
import com.cylanix.android.awgeolocation.events.UserAuthGeoFailure
import com.cylanix.android.awgeolocation.velvetec.LocationReason
import com.cylanix.android.awgeolocation.velvetec.LocationStatus
import com.cylanix.android.awgeolocation.retrofit.IVelveTecApiClient
import com.cylanix.android.awgeolocation.retrofit.OnFailedResponse
import com.cylanix.android.awgeolocation.retrofit.OnSuccessfulResponse
import com.cylanix.android.awgeolocation.session.IGeolocationSessionStore
import com.cylanix.android.awgeolocation.store.ICallbackStore
import com.cylanix.android.awgeolocation.store.ILicenseNameStore
import com.cylanix.android.awgeolocation.store.ILocationStore
import com.cylanix.android.awgeolocation.store.IProductStore
import com.cylanix.android.awgeolocation.store.IRegionStore
import com.cylanix.android.awgeolocation.store.SessionNotSetException
import com.cylanix.android.awgeolocation.utils.GeoUtilsAuthStatus
import com.cylanix.android.awgeolocation.utils.IGeoUtilsDateHelper
import com.cylanix.android.awgeolocation.utils.ellipsizeMiddle
import com.cylanix.android.awsdkutils.arch.utils.isInTheFuture
import com.cylanix.android.awsdkutils.arch.utils.isNotNullOrBlank
import com.cylanix.android.awsdkutils.eventbus.FutureEventBus
import com.cylanix.android.awsdkutils.eventbus.Subscribe
import java.util.Date
import java.util.Locale

class VelveTecLocationUseCase(
    private val apiClient: IGeolocationApiNetworkClient,
    private val bus: FutureEventBus,
    private val dateHelper: IGeoUtilsDateHelper,
    private val locationStore: ILocationStore,
    private val licenseNameStore: ILicenseNameStore,
    private val sessionStore: IGeolocationSessionStore,
    private val regionStore: IRegionStore,
    private val productStore: IProductStore,
    private val callbackStore: ICallbackStore,
) {
    /**
     * Read only by the FindLastKnownGeolocationStatus handler, where it decides whether a sticky
     * StartGeolocation is posted after no local result matched; the private setter keeps writes
     * inside this class.
     */
    internal var shouldAutoRequestOnConfigSet = false
        private set

    init {
        // Registering here makes every @Subscribe method live as soon as the instance exists, so a
        // bus event can arrive before the caller has finished wiring anything else.
        bus.register(this)
    }

    @Throws(SessionNotSetException::class)
    @Subscribe(genericClass = VelveTecLocationDoc::class)
    fun on(event: OnFailedResponse<VelveTecLocationDoc>) {
        // Wraps the raw HTTP code, auth status and error body once, so the same value feeds both
        // the log entry and the typed GeolocationError.
        val geolocationError = GeolocationAPIError(
            event.httpErrorCode,
            event.authStatus,
            event.errorBody,
        )

        when (val requestData = event.requestTag) {
            is IVelveTecApiClient.StoreJWTDataBody -> {
                // A failed JWT store round trip is only logged and restarted; it returns before
                // the auth-status and SubmitFailure handling below, so it never produces
                // FailedToSubmitGeoPacket.
                callbackStore.callback?.logEvent(
                    "StoreJWT Failure",
                    mapOf(
                        "apiError" to geolocationError.toString(),
                        "requestData" to requestData.toString(),
                    ),
                )
                // Restart the process on failure
                locationStore.forgetAllLocationData()
                // Reading sessionStore.session may throw SessionNotSetException, as the annotation
                // declares; the throw happens after the stored data has already been forgotten.
                bus.post(
                    NoSuccessfulJWTFound(
                        requestData.region,
                        sessionStore.session.sessionId,
                        requestData.product,
                    ),
                )
                return
            }
            else -> {
                // A tag of any other type leaves originRequestData null, so the failure callback
                // then receives null region and product.
                val originRequestData = requestData as? RequestVelveTecGeolocation

                // Sending region, product and error to failure callback
                callbackStore.callback?.locationFailure(
                    originRequestData?.region,
                    originRequestData?.productArea?.code,
                    when (event.httpErrorCode) {
                        in 400..499 -> {
                            // Classification by status range: 404 gives SubmitWithoutRetry, 503
                            // gives Submit, and a code outside 400..599 gives Api.
                            GeolocationError.SubmitWithoutRetry(geolocationError)
                        }
                        in 500..599 -> {
                            GeolocationError.Submit(geolocationError)
                        }
                        else -> {
                            GeolocationError.Api(geolocationError)
                        }
                    },
                )
            }
        }

        // Auth failures return before locationStore is cleared and before FailedToSubmitGeoPacket
        // is posted, so the stored location data survives a token problem.
        if (event.authStatus == GeoUtilsAuthStatus.USER_TOKEN_INVALID) {
            bus.post(UserAuthGeoFailure)
            return
        }

        if (event.authStatus == GeoUtilsAuthStatus.CLIENT_TOKEN_INVALID) {
            bus.post(ClientAuthGeoFailure)
            return
        }

        // The checks run in sequence and each match overwrites the last, so error codes win over
        // HTTP codes. A 403 whose body carries SB.4 ends as SESSION_MISMATCH, and a code that
        // matches none stays UNKNOWN.
        var errorType = SubmitFailure.UNKNOWN
        if (event.hasHTTPCode(403)) {
            errorType = SubmitFailure.USER_NOT_RECOGNISED
        }

        if (event.hasHTTPCode(422)) {
            errorType = SubmitFailure.DATA_NOT_RECOGNISED
        }

        if (event.hasErrorCode("SB.2")) {
            errorType = SubmitFailure.REGION_NOT_SUPPORTED
        }

        if (event.hasErrorCode("SB.3")) {
            errorType = SubmitFailure.DECRYPTION_FAILED
        }

        if (event.hasErrorCode("SB.4")) {
            errorType = SubmitFailure.SESSION_MISMATCH
        }

        // Picks the first error entry with a non-blank summary or message. The summary is
        // preferred when it is non-null, and errorRule is null when the body has no errors.
        val error = event.errorBody?.errors?.firstOrNull { error ->
            error.summary.isNotNullOrBlank() || error.message.isNotNullOrBlank()
        }

        // Clears stored JWT and failure state before announcing the failure, so lookups that run
        // in response see no stale result.
        locationStore.forgetAllLocationData()

        bus.post(
            FailedToSubmitGeoPacket(
                reason = errorType,
                retriableFailure = event.retriableFailure,
                errorRule = error?.summary ?: error?.message,
            ),
        )
    }

    @Throws(SessionNotSetException::class)
    @Subscribe(genericClass = VelveTecLocationDoc::class)
    fun on(event: OnSuccessfulResponse<VelveTecLocationDoc>) {
        val requestData = event.requestTag

        // The JWT store confirmation is handled apart from submissions and never reaches
        // processGeolocationDoc.
        if (requestData is IVelveTecApiClient.StoreJWTDataBody) {
            handleStoreJWTSuccessfulResponse(event.body, requestData)

            return
        }

        val originRequestData = requestData as? RequestVelveTecGeolocation
        val locationDoc = event.body

        locationDoc.apply {
            // Inside apply, region refers to locationDoc.region, so the uppercased value is kept
            // when it is non-null. Only a missing region falls back to the request's licenseName
            // and then to the stored licenseName.
            locationDoc.region = locationDoc.region?.uppercase()

            locationDoc.region = region
                ?: originRequestData?.licenseName
                ?: licenseNameStore.licenseName
            // A missing session id becomes the request's session id or an empty string; it is
            // never null here, so processGeolocationDoc can compare it with the current session.
            locationDoc.sessionId = sessionId
                ?: originRequestData?.sessionId
                ?: ""
        }

        processGeolocationDoc(locationDoc)
    }

    @Throws(SessionNotSetException::class)
    private fun handleStoreJWTSuccessfulResponse(
        eventBody: VelveTecLocationDoc,
        requestData: IVelveTecApiClient.StoreJWTDataBody,
    ) {
        // The confirmation only counts when the returned JWT equals the one held locally; a late
        // reply for an older JWT goes down the mismatch branch.
        if (locationStore.jwt == eventBody.jwt) {
            // Setting this flag before posting GeolocationAvailable matters: its handler checks
            // isStoredInDB, so the flag stops another postStoreJWT call and lets it report
            // VERIFIED instead.
            locationStore.isStoredInDB = true

            callbackStore.callback?.logEvent(
                "StoreJWT Success",
                mapOf(
                    "storedJWT" to eventBody.jwt().ellipsizeMiddle(),
                    "currentJWT" to locationStore.jwt?.ellipsizeMiddle().orEmpty(),
                    "storedInDB" to locationStore.isStoredInDB.toString(),
                ),
            )

            // The region and product fall back to the literal "NJ" and the Casino code when the
            // response leaves them null.
            bus.post(
                GeolocationAvailable(
                    jwt = eventBody.jwt(),
                    licenseName = eventBody.region ?: "NJ",
                    product = eventBody.product ?: ProductArea.Casino.code,
                ),
            )
        } else {
            // Set false before logging so the log shows the rejected state, then everything is
            // cleared and the lookup restarts through NoSuccessfulJWTFound.
            locationStore.isStoredInDB = false
            callbackStore.callback?.logEvent(
                "StoreJWT Mismatch",
                mapOf(
                    "storedJWT" to eventBody.jwt().ellipsizeMiddle(),
                    "currentJWT" to locationStore.jwt?.ellipsizeMiddle().orEmpty(),
                    "storedInDB" to locationStore.isStoredInDB.toString(),
                ),
            )
            locationStore.forgetAllLocationData()
            // restart process if JWT didn't match
            bus.post(
                NoSuccessfulJWTFound(
                    requestData.region,
                    sessionStore.session.sessionId,
                    requestData.product,
                ),
            )
        }
    }

    @Throws(SessionNotSetException::class)
    fun processGeolocationDoc(locationDoc: VelveTecLocationDoc) {
        // The buffer is computed before storing so the stored document carries it; the SdkStart
        // handler later reschedules from that stored value.
        locationDoc.scheduleBuffer = scheduleBuffer(locationDoc.expires, locationDoc.geolocateIn)

        // Both eligible and ineligible documents are stored, and FindLastKnownGeolocationStatus
        // can return either one later.
        locationStore.storeLocationData(locationDoc)

        if (locationDoc.result) {
            // Locate again in future if we have a good JWT
            scheduleRefreshAndExpiryEvents(locationDoc)

            // A session mismatch is only logged; the eligible JWT is still announced below.
            if (locationDoc.sessionId != sessionStore.session.sessionId) {
                // The result belongs to a different session than the current one
                callbackStore.callback?.logEvent(
                    "VelveTecLocationDoc",
                    mapOf(
                        "message" to "VelveTec Submission Completed Eligible JWT Session Mismatch",
                        "details" to mapForLocationDoc(locationDoc).toString(),
                    ),
                )
            }

            bus.post(EligibleJWTReceived(geolocationDoc = locationDoc))
        } else {
            callbackStore.callback?.logEvent(
                "VelveTecLocationDoc",
                mapOf(
                    "message" to "VelveTec Submission Completed Ineligible JWT",
                    "details" to mapForLocationDoc(locationDoc).toString(),
                ),
            )

            // Ineligible results schedule no refresh, so nothing fires later for them.
            bus.post(IneligibleJWTReceived(geolocationDoc = locationDoc))
        }
    }

    @Throws(SessionNotSetException::class)
    @Subscribe
    fun on(event: GeopacketAvailable) {
        // Packets that arrive without a valid session are dropped with no event posted.
        if (!sessionStore.session.isValid()) {
            return
        }

        // The request values come from the sticky RequestVelveTecGeolocation. Without one the
        // packet cannot be submitted, so FailedToProcessGeoPacket is posted.
        val geolocate = bus.getStickyEvent(RequestVelveTecGeolocation::class.java)

        if (geolocate != null) {
            bus.post(
                RequestValidateGeolocation(
                    valuesForPayload = geolocate,
                    velvetecPayload = event.velvetecPayload,
                ),
            )
        } else {
            bus.post(FailedToProcessGeoPacket)
        }
    }

    @Subscribe
    fun on(event: RequestValidateGeolocation) {
        // Runs as a separate bus step instead of inside the GeopacketAvailable handler, so
        // anything else subscribed to RequestValidateGeolocation also sees the request.
        apiClient.postLocationData(
            values = event.valuesForPayload,
            velvetecPayload = event.velvetecPayload,
        )
    }

    @Subscribe
    fun on(event: FindLastKnownGeolocationStatus) {
        // Stays "Restart" unless a local result is returned; it is logged at the end together with
        // the decision on auto-request.
        var reason = "Restart"

        // Local results are reused only when the requested region equals the stored licenseName;
        // any other region goes straight to the restart path.
        if (event.region == licenseNameStore.licenseName) {
            // Checks run in a fixed priority: an unexpired eligible JWT, then a stored failure,
            // then an ineligible JWT. A failure stored for this region and session therefore hides
            // an ineligible JWT.
            if (!locationStore.jwt.isNullOrBlank() &&
                locationStore.jwtRegion == event.region &&
                locationStore.jwtSession == event.sessionId &&
                locationStore.jwtResult == true &&
                locationStore.jwtExpiry.isInTheFuture()
            ) {
                // A stored eligible JWT matches; return it immediately
                reason = "Return local JWT true"

                bus.post(
                    LogEvent(
                        name = "FindLastKnownGeolocationStatus",
                        properties = mapOf(
                            "message" to reason,
                            "licenseName" to event.region,
                            "session" to event.sessionId,
                        ),
                    ),
                )
                bus.post(
                    GeolocationAvailable(
                        jwt = locationStore.jwt ?: "",
                        licenseName = event.region,
                        product = event.productArea.code,
                    ),
                )

                return
            }

            // Replays the stored failure object itself on the bus, so its subscribers receive the
            // same object that was recorded earlier by the GeolocationFailedEvent handler.
            locationStore.locationFailure?.let {
                if (locationStore.locationFailureRegion == event.region &&
                    locationStore.locationFailureSession == event.sessionId
                ) {
                    reason = "Return local failure"

                    bus.post(
                        LogEvent(
                            name = "FindLastKnownGeolocationStatus",
                            properties = mapOf(
                                "message" to reason,
                                "errorCode" to it.errorCode.toString(),
                                "licenseName" to event.region,
                                "session" to event.sessionId,
                            ),
                        ),
                    )
                    bus.post(it)

                    return
                }
            }

            // Unlike the eligible check above, this one does not look at jwtExpiry, so an
            // ineligible result is reused even after it has expired.
            if (!locationStore.jwt.isNullOrBlank() &&
                locationStore.jwtRegion == event.region &&
                locationStore.jwtSession == event.sessionId &&
                locationStore.jwtResult == false
            ) {
                // A stored ineligible JWT matches; return it immediately
                reason = "Return local JWT false"

                bus.post(
                    LogEvent(
                        name = "FindLastKnownGeolocationStatus",
                        properties = mapOf(
                            "message" to reason,
                            "licenseName" to event.region,
                            "session" to event.sessionId,
                        ),
                    ),
                )

                bus.post(
                    GeolocationAvailable(
                        jwt = locationStore.jwt ?: "",
                        licenseName = event.region,
                        product = event.productArea.code,
                    ),
                )

                return
            }
        }

        bus.post(
            LogEvent(
                name = "FindLastKnownGeolocationStatus",
                properties = mapOf(
                    "message" to reason,
                    "licenseName" to (event.region ?: ""),
                    "session" to event.sessionId,
                ),
            ),
        )

        // A sticky post, so the StartGeolocation can be fetched later with getStickyEvent; the
        // GeolocationFailedEvent handler reads it to tag failures with its region and session.
        if (shouldAutoRequestOnConfigSet) {
            bus.postSticky(
                StartGeolocation(
                    reason = LocationReason.SAME_SESSION.reason,
                    region = licenseNameStore.licenseName,
                    sessionId = event.sessionId,
                    productArea = event.productArea,
                ),
            )
        }
    }

    @Subscribe
    fun on(event: FindLastSuccessfulJWT) {
        // Deliberately leaves expiry out, so an expired JWT that otherwise matches can be told
        // apart and logged as "Found Expired JWT" below.
        val hasValidJwt = with(locationStore) {
            !jwt.isNullOrBlank() &&
                jwtResult == true &&
                jwtRegion == event.region &&
                jwtSession == event.sessionId &&
                isValidForProduct(event.product)
        }
        val isExpired = !locationStore.jwtExpiry.isInTheFuture()

        if (hasValidJwt && !isExpired) {
            // A refresh with a still-valid JWT posts GeolocationAboutToExpire instead of handing
            // the JWT back as available.
            if (event.reason == LocationReason.REFRESH.reason) {
                bus.post(
                    GeolocationAboutToExpire(
                        region = event.region,
                        sessionId = event.sessionId,
                        product = event.product,
                    ),
                )
            } else {
                // A stored valid JWT exists; return it immediately
                bus.post(
                    LogEvent(
                        name = "FindLastSuccessfulJWT",
                        properties = mapOf(
                            "message" to "Return local JWT",
                            "licenseName" to event.region,
                            "session" to event.sessionId,
                        ),
                    ),
                )
                bus.post(
                    GeolocationAvailable(
                        jwt = locationStore.jwt.orEmpty(),
                        licenseName = event.region,
                        product = event.product,
                    ),
                )
            }
        } else {
            // Only a matching but expired JWT is logged; a plain miss restarts without a log
            // entry.
            if (hasValidJwt) {
                callbackStore.callback?.logEvent(
                    name = "FindLastSuccessfulJWT",
                    properties = mapOf(
                        "message" to "Found Expired JWT",
                        "details" to mapForLocationDoc(locationStore.velveTecLocationDoc).toString(),
                    ),
                )
            }

            // Any miss or expiry clears all stored location data before NoSuccessfulJWTFound, so
            // no partial state outlives the restart.
            locationStore.forgetAllLocationData()

            bus.post(
                NoSuccessfulJWTFound(
                    region = event.region,
                    sessionId = event.sessionId,
                    product = event.product,
                ),
            )
        }
    }

    @Subscribe
    fun on(event: StartGeolocation) {
        bus.post(LogEvent("StartGeolocation: ${event.reason}"))
    }

    @Subscribe
    fun on(event: InvalidateCurrentGeolocation) {
        // Only clears data when the license name matches the region of the stored JWT or of the
        // stored failure; other invalidations are ignored.
        if (event.licenseName == locationStore.jwtRegion ||
            event.licenseName == locationStore.locationFailureRegion
        ) {
            locationStore.forgetAllLocationData()
        }
    }

    @Subscribe
    fun on(event: Logout) {
        locationStore.forgetAllLocationData()
        // Cancels the pending refresh so a scheduled GeolocateUser cannot fire after logout.
        bus.cancelFuture(VELVETEC_REQUEST_TAG)
        bus.post(
            GeolocationStatusChange(
                status = LocationStatus.LOGGED_OUT,
                region = regionStore.region ?: "Unknown",
                product = productStore.product.code,
            ),
        )
    }

    @Subscribe
    fun on(event: GeolocationFailedEvent) {
        // The sticky StartGeolocation supplies the region and session under which the failure is
        // stored; without one, nothing is stored.
        val startGeolocation = bus.getStickyEvent(StartGeolocation::class.java)

        // SESSION_NONE and USER_UNAUTHORISED failures are not stored, so
        // FindLastKnownGeolocationStatus never replays them.
        if (startGeolocation != null &&
            event.errorCode != LocationError.SESSION_NONE.code &&
            event.errorCode != LocationError.USER_UNAUTHORISED.code
        ) {
            locationStore.storeLocationFailure(
                GeolocationFailedDoc(
                    event = event,
                    region = startGeolocation.region,
                    sessionId = startGeolocation.sessionId,
                ),
            )
        }

        // The ERROR status is posted in every case, with "Unknown" region and product when no
        // StartGeolocation is sticky.
        bus.post(
            GeolocationStatusChange(
                status = LocationStatus.ERROR,
                region = startGeolocation?.region ?: "Unknown",
                product = startGeolocation?.productArea?.code
                    ?: ProductArea.Unknown.code,
            ),
        )
    }

    @Subscribe
    fun on(event: GeolocationAvailable) {
        // The stored jwtResult decides the branch, not the event itself; a null result counts as
        // not verified.
        if (locationStore.jwtResult == true) {
            // All four conditions must hold: the current product is Casino, the JWT has not yet
            // been stored, its own product is not Casino, and its allowable products include
            // Casino. Only then is the JWT sent for storing and VERIFIED held back until the store
            // reply comes back through handleStoreJWTSuccessfulResponse.
            if (productStore.product == ProductArea.Casino &&
                !locationStore.isStoredInDB &&
                locationStore.product != ProductArea.Casino.code &&
                locationStore.products?.contains(ProductArea.Casino.code) == true
            ) {
                apiClient.postStoreJWT(
                    region = regionStore.region ?: "NJ",
                    product = productStore.product,
                    jwt = event.jwt,
                )
            } else {
                bus.post(
                    GeolocationStatusChange(
                        LocationStatus.VERIFIED,
                        event.licenseName,
                        event.product,
                    ),
                )
            }
        } else {
            callbackStore.callback?.geolocationRejected(
                region = event.licenseName,
                product = event.product,
                rejection = falseResultRejection(),
            )

            bus.post(
                GeolocationStatusChange(
                    LocationStatus.NOT_VERIFIED,
                    event.licenseName,
                    event.product,
                ),
            )
        }
    }

    /**
     * Builds the rejection from the stored error reasons and user messages. A null message list
     * yields one "Unknown" troubleshooter, while an empty list maps to an empty list.
     */
    private fun falseResultRejection() =
        GeolocationRejection(
            message = locationStore.jwtErrorReasons ?: "unknown",
            troubleshooters = locationStore.jwtUserMessages?.map {
                Troubleshooter(
                    title = it.title ?: it.rule.orEmpty().split("_").joinToString(" ") { ruleElement ->
                        when (ruleElement) {
                            "adb" -> "ADB"
                            "ip" -> "IP"
                            "ios" -> "iOS"
                            "vpn" -> "VPN"
                            else -> ruleElement.replaceFirstChar { c ->
                                if (c.isLowerCase()) {
                                    c.titlecase(Locale.getDefault())
                                } else {
                                    c.toString()
                                }
                            }
                        }
                    },
                    errorMessage = it,
                )
            }?.toList() ?: listOf(
                Troubleshooter(
                    title = "Unknown",
                    rule = Rule.Unknown("empty_rule"),
                    message = "",
                    retry = false,
                ),
            ),
        )

    @Subscribe
    fun on(event: GeolocationStatusChange) {
        callbackStore.callback?.logEvent(
            "GeolocationStatusChange",
            mapOf("status" to event.status.status),
        )

        // Only IN_PROGRESS and VERIFIED reach a dedicated callback; every other status is just
        // logged and stored.
        when (event.status) {
            LocationStatus.IN_PROGRESS -> {
                callbackStore.callback?.locationInProgress(
                    region = event.region,
                    product = event.product,
                )
            }

            LocationStatus.VERIFIED -> {
                callbackStore.callback?.geolocationPassed(
                    region = event.region,
                    product = event.product,
                    jwt = locationStore.jwt.toString(),
                )
            }

            else -> Unit
        }

        // The status is stored after the callbacks, whatever the status value.
        locationStore.storeLocationStatus(event.status)
    }

    @Subscribe
    fun on(event: SdkStop) {
        callbackStore.callback?.logEvent(
            "SdkStop",
            mapOf("message" to "Cancelling Scheduled Geolocate User Refresh"),
        )
        // Cancels only the scheduled refresh; stored location data stays, so the SdkStart handler
        // can reschedule from it.
        bus.cancelFuture(VELVETEC_REQUEST_TAG)
    }

    @Subscribe
    fun on(event: SdkStart) {
        // Rebuilds the refresh timer from the stored document, only for an eligible result; it
        // reuses the stored scheduleBuffer, so a document stored without one schedules nothing.
        locationStore.velveTecLocationDoc
            ?.takeIf { it.result }
            ?.let { scheduleRefreshAndExpiryEvents(it) }
    }

    private fun scheduleRefreshAndExpiryEvents(doc: VelveTecLocationDoc) {
        // Nothing is scheduled when expires or scheduleBuffer is null, which covers every
        // geolocateIn below 30.
        scheduleTimeFromNow(doc.expires, doc.scheduleBuffer) {
            scheduleRefresh(
                doc,
                it,
            )
        }
    }

    private fun scheduleRefresh(doc: VelveTecLocationDoc, delay: Long) {
        // The REFRESH reason is the value the FindLastSuccessfulJWT handler checks when choosing
        // GeolocationAboutToExpire.
        val geolocateUser = GeolocateUser(reason = LocationReason.REFRESH.reason)
        val requestData = mapForLocationDoc(doc)

        callbackStore.callback?.logEvent(
            "VelveTecLocationDoc",
            mapOf(
                "message" to "Scheduling Geolocate User Refresh",
                "details" to requestData.apply {
                    // The map is mutable so the refresh id can be added for the log before it is
                    // printed.
                    this["id"] = geolocateUser.id
                    this["jwt"] = this["jwt"].toString().ellipsizeMiddle()
                }.toString(),
                "refreshTime" to Date(System.currentTimeMillis() + delay).toString(),
            ),
        )

        // Posted under VELVETEC_REQUEST_TAG, the tag that both Logout and SdkStop cancel.
        bus.postFutureUnique(geolocateUser, delay, VELVETEC_REQUEST_TAG)
    }

    fun scheduleBuffer(expires: Date?, geolocateIn: Int?): Long? {
        // Returns null when expiry or geolocateIn is missing, or when geolocateIn is under 30.
        // Worked values: 30 gives min(9, 23) = 9, so 9000 ms; 300 gives min(90, 50) = 50, so 50000
        // ms; 1200 gives min(360, 140, 120) = 120, so 120000 ms.
        return if (expires != null && geolocateIn != null && geolocateIn >= 30) {
            val period = geolocateIn.toFloat()

            // 30% of geolocateIn
            val buffer = 0.3f * period
            // 10% of geolocateIn plus 20 seconds
            val cappedBuffer = 0.1f * period + 20f
            // Smallest of both, at most 2 minutes
            val allowedBuffer = minOf(buffer, minOf(cappedBuffer, 120f))

            // Timers use msec
            (allowedBuffer * 1_000).toLong()
        } else {
            null
        }
    }

    private fun scheduleTimeFromNow(expires: Date?, buffer: Long?, sc: (refreshDelay: Long) -> Unit) {
        if (expires != null && buffer != null) {
            // The delay is the remaining time to expiry minus the buffer, so the refresh fires
            // that buffer ahead of expiry. The buffer is in milliseconds, so timeFromNow must use
            // the same unit.
            val timeFromNow = dateHelper.timeFromNow(expires)
            val refreshDelay = timeFromNow - buffer

            sc.invoke(refreshDelay)
        }
    }

    /**
     * With a null document, the fields that are converted with toString become the text "null",
     * and the others stay null.
     */
    private fun mapForLocationDoc(locationDoc: VelveTecLocationDoc?): MutableMap<String, String?> {
        return mutableMapOf(
            "geolocateIn" to locationDoc?.geolocateIn.toString(),
            "expires" to locationDoc?.expires.toString(),
            "errorReasons" to locationDoc?.errorReasons,
            "jwt" to locationDoc?.jwt?.ellipsizeMiddle(),
            "product" to locationDoc?.product,
            "result" to locationDoc?.result.toString(),
            "scheduleBuffer" to locationDoc?.scheduleBuffer.toString(),
            "sessionId" to locationDoc?.sessionId,
            "region" to locationDoc?.region,
            "transactionId" to locationDoc?.transactionId,
            "userMessages" to locationDoc?.userMessages.toString(),
            "products" to locationDoc?.allowableProducts.toString(),
        )
    }

    companion object {
        /**
         * The single tag shared by postFutureUnique and both cancelFuture calls; changing it in
         * one place alone would leave refreshes that can no longer be cancelled.
         */
        const val VELVETEC_REQUEST_TAG = "VelveTecQueuedRequest"
    }
}
