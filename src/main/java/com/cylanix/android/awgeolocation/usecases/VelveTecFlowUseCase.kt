/*
 * Turns a geolocation request into a VelveTec geolocation request by passing events across the
 * event bus. Along the way it checks the session, region, product area, device location settings,
 * the cached JWT and the license. Each private method, called once from init, subscribes one
 * stage: it reads bus events through a source subject, filters them or joins them with the latest
 * values of other sources, then emits the next event through a sink subject or bus.post. Stages
 * hand off by event class, so requestGeolocation emits the StartGeolocation class that the
 * startGeolocation source reads. A rejected input is reported through callbackStore's callback,
 * when one is set, and goes no further.
 */
package com.cylanix.android.awgeolocation.usecases

import com.cylanix.android.awgeolocation.callbackdata.GeolocationError
import com.cylanix.android.awgeolocation.config.ProductArea
import com.cylanix.android.awgeolocation.config.ProductAreaChangedEvent
import com.cylanix.android.awgeolocation.events.FindLastKnownGeolocationStatus
import com.cylanix.android.awgeolocation.events.FindLastSuccessfulJWT
import com.cylanix.android.awgeolocation.events.FindLicenseEvent
import com.cylanix.android.awgeolocation.events.GeolocateUser
import com.cylanix.android.awgeolocation.events.GeolocationAboutToExpire
import com.cylanix.android.awgeolocation.events.InvalidateCurrentGeolocation
import com.cylanix.android.awgeolocation.events.LicenseAvailable
import com.cylanix.android.awgeolocation.events.LocationPermissionsNotGrantedErrorIGTReporter
import com.cylanix.android.awgeolocation.events.LocationServicesOffErrorIGTReporter
import com.cylanix.android.awgeolocation.events.Logout
import com.cylanix.android.awgeolocation.events.NoSessionGeoFailure
import com.cylanix.android.awgeolocation.events.NoSuccessfulJWTFound
import com.cylanix.android.awgeolocation.events.RegionAvailable
import com.cylanix.android.awgeolocation.events.RequestVelveTecGeolocation
import com.cylanix.android.awgeolocation.events.SessionAvailable
import com.cylanix.android.awgeolocation.events.StartVelveTecGeolocation
import com.cylanix.android.awgeolocation.events.StartGeolocation
import com.cylanix.android.awgeolocation.velvetec.LocationStatus
import com.cylanix.android.awgeolocation.permissions.IAppStateProvider
import com.cylanix.android.awgeolocation.session.IGeolocationSessionStore
import com.cylanix.android.awgeolocation.store.ICallbackStore
import com.cylanix.android.awsdkutils.arch.utils.QuadTuple
import com.cylanix.android.awsdkutils.eventbus.FutureEventBus

import io.reactivex.Observable
import io.reactivex.SdkUtilsRxSinkStickySubject
import io.reactivex.SdkUtilsRxSinkSubject
import io.reactivex.SdkUtilsRxSourceSubject
import io.reactivex.subjects.Subject

import java.util.concurrent.TimeUnit

/**
 * Wires bus events into one chain: GeolocateUser, then StartGeolocation, then
 * FindLastSuccessfulJWT, then NoSuccessfulJWTFound or GeolocationAboutToExpire, then
 * StartVelveTecGeolocation, then FindLicenseEvent, then LicenseAvailable, and finally
 * RequestVelveTecGeolocation. Each withLatestFrom step silently drops its trigger until every
 * joined source has emitted at least once.
 */
class VelveTecFlowUseCase(
        private val bus: FutureEventBus,
        private val config: IAppStateProvider,
        private val sessionStore: IGeolocationSessionStore,
        private val callbackStore: ICallbackStore
) {

    /**
     * Public and mutable: every Logout event replaces it with a new SessionAvailable source
     * subject.
     */
    var session: Subject<SessionAvailable> = SdkUtilsRxSourceSubject(bus, SessionAvailable::class.java).subject()
    private val license = SdkUtilsRxSourceSubject(bus, LicenseAvailable::class.java).subject()
    private val regionAvailable = SdkUtilsRxSourceSubject(bus, RegionAvailable::class.java).subject()
    private val productAreaChanged = SdkUtilsRxSourceSubject(bus, ProductAreaChangedEvent::class.java).subject()
    private val velvetecUser = SdkUtilsRxSourceSubject(bus, StartVelveTecGeolocation::class.java).subject()
    private val retryGeolocation = SdkUtilsRxSourceSubject(bus, InvalidateCurrentGeolocation::class.java).subject()
    private val geolocateUser = SdkUtilsRxSourceSubject(bus, GeolocateUser::class.java).subject()
    private val startGeolocation = SdkUtilsRxSourceSubject(bus, StartGeolocation::class.java).subject()
    private val geolocationAboutToExpire = SdkUtilsRxSourceSubject(bus, GeolocationAboutToExpire::class.java).subject()
    private val noJWTfound = SdkUtilsRxSourceSubject(bus, NoSuccessfulJWTFound::class.java).subject()
    private val logout = SdkUtilsRxSourceSubject(bus, Logout::class.java).subject()

    /**
     * Sink subjects built on the bus; each stage subscribes one of these as its Observer, and what
     * it receives is emitted as the next event class in the chain.
     */
    private val findLastKnownLocationStatus = SdkUtilsRxSinkSubject<FindLastKnownGeolocationStatus>(bus) as Subject<FindLastKnownGeolocationStatus>
    private val attemptGeolocateUser = SdkUtilsRxSinkSubject<GeolocateUser>(bus) as Subject<GeolocateUser>
    private val attemptVelveTecUser = SdkUtilsRxSinkSubject<StartVelveTecGeolocation>(bus) as Subject<StartVelveTecGeolocation>
    private val findLicense = SdkUtilsRxSinkSubject<FindLicenseEvent>(bus) as Subject<FindLicenseEvent>
    private val requestGeolocation = SdkUtilsRxSinkStickySubject<StartGeolocation>(bus) as Subject<StartGeolocation>
    private val requestVelveTecGeolocation = SdkUtilsRxSinkStickySubject<RequestVelveTecGeolocation>(bus) as Subject<RequestVelveTecGeolocation>

    /**
     * Every ProductArea except Unknown; the session stage rejects any StartGeolocation whose area
     * is not in this list.
     */
    private val validProductAreas = ProductArea.values().filterNot { it == ProductArea.Unknown }

    /**
     * The stage methods only subscribe, so this order is the order of subscription; the stages
     * reach each other through later events of matching classes.
     */
    init {
        on_retry_geolocation_when_region_available_try_to_geolocate_user()
        on_find_geolocation_with_no_session_send_error()
        on_find_geolocation_with_session_then_start_geolocation_flow()
        on_start_geolocation_flow_check_location_services_and_permissions_then_attempt_get_jwt_from_cache()
        on_no_successful_jwt_then_attempt_geolocation()
        on_try_to_geolocate_user_find_requested_region_license()
        on_all_criteria_met_request_geolocation_with_velvetec()
        // Debounce collapses a burst of Logout events into a single "Logout" log entry, sent 1
        // second after the last one; for example, three Logouts 200 ms apart are logged once, 1
        // second after the third.
        logout.debounce(1, TimeUnit.SECONDS)
                .doOnNext {
                    callbackStore.callback?.logEvent("Logout")
                }.subscribe()
        // A separate subscription with no debounce, so the session subject is replaced on each
        // Logout right away instead of after the delay.
        logout.subscribe {
            // A fresh session source after logout
            session = SdkUtilsRxSourceSubject(bus, SessionAvailable::class.java).subject()
        }
    }

    private fun on_retry_geolocation_when_region_available_try_to_geolocate_user() {
        // A retry is acted on only when its licenseName equals the latest RegionAvailable region
        // and the stored session is valid at that moment. Its reason is passed into a new
        // GeolocateUser, which re-enters the flow through the geolocateUser source.
        retryGeolocation.withLatestFrom(regionAvailable) { retryData, regionAvailable ->
            Pair(retryData, regionAvailable)
        }
        .filter { (geolocation, available) ->
            geolocation.licenseName == available.region && sessionStore.session.isValid()
        }
        .map { (retryData, _) ->
            retryData.reason
        }.map { id ->
            GeolocateUser(id)
        }.subscribe(attemptGeolocateUser)
    }

    private fun on_find_geolocation_with_no_session_send_error() {
        // Mirrors the filter in the next stage: both test isValid on their own, so a GeolocateUser
        // with an invalid session gets only the NoSessionGeoFailure post here, and one with a
        // valid session goes on to the next stage.
        geolocateUser.filter {
            !sessionStore.session.isValid()
        }.map {
            NoSessionGeoFailure
        }.subscribe {
            bus.post(it)
        }
    }

    private fun on_find_geolocation_with_session_then_start_geolocation_flow() {
        geolocateUser.filter {
            // Logged for every GeolocateUser that reaches this filter, including those dropped
            // next for an invalid session.
            callbackStore.callback?.logEvent("GeolocateUser", mapOf("id" to it.id))
            sessionStore.session.isValid()
        }.withLatestFrom(regionAvailable, session, productAreaChanged) {
            findLocation, regionAvailable, sessionData, productAreaChanged ->
            QuadTuple(findLocation.reason, regionAvailable.region, sessionData.sessionId, productAreaChanged.currentProductArea)
        }.map { (reason, region, sessionId, area) ->
            StartGeolocation(reason, region, sessionId, area)
        }.filter {
            // A StartGeolocation whose product area is Unknown is reported as MissingData naming
            // the area, and is never emitted.
            val contains = validProductAreas.contains(it.productArea)
            if(!contains) {
                callbackStore.callback?.locationFailure(it.region, it.productArea.code, GeolocationError.MissingData(
                        """Start Geolocation Product Area Invalid
                        |${mapOf("productArea" to it.productArea.toString())}""".trimMargin())
                )
            }
            contains
        }.subscribe(requestGeolocation)
    }

    private fun on_start_geolocation_flow_check_location_services_and_permissions_then_attempt_get_jwt_from_cache() {
        startGeolocation
                .filter {
                    // Location services are checked before permissions. When services are off, the
                    // event stops here, so only the services failure is reported and the
                    // permission check never runs. Each failure both calls locationFailure and
                    // posts its reporter event.
                    config.hasLocationOn().also { hasLocationOn ->
                        if(!hasLocationOn) {
                            callbackStore.callback?.locationFailure(it.region, it.productArea.code, GeolocationError.NoLocationServices)
                            bus.post(LocationServicesOffErrorIGTReporter)
                        }
                    }
                }.filter {
                    config.hasLocationPermissions().also { hasLocationPermissions ->
                        if(!hasLocationPermissions) {
                            callbackStore.callback?.locationFailure(it.region, it.productArea.code, GeolocationError.LocationPermissions)
                            bus.post(LocationPermissionsNotGrantedErrorIGTReporter)
                        }
                    }
                }.map {
                    // Posted before the lookup event, so every request that passes both checks
                    // sends IN_PROGRESS first.
                    bus.post(GeolocationStatusChange(LocationStatus.IN_PROGRESS, it.region, it.productArea.code))
                    // Carries the product area's code rather than the ProductArea, together with
                    // region, session id and reason.
                    FindLastSuccessfulJWT(it.region, it.sessionId, it.productArea.code, it.reason)
                }.subscribe {
                    bus.post(it)
                }
    }

    private fun on_no_successful_jwt_then_attempt_geolocation() {
        // Both a missing JWT and a geolocation about to expire lead to a fresh VelveTec attempt.
        Observable.merge(
                noJWTfound.map { FlowDataFoundGeolocation(it.sessionId, it.region, it.product) },
                geolocationAboutToExpire.map { FlowDataFoundGeolocation(it.sessionId, it.region, it.product) }
        )
        .withLatestFrom(startGeolocation, regionAvailable, session) { foundGeolocation, findGeolocation, regionAvailable, sessionData ->
            QuadTuple(foundGeolocation, findGeolocation, regionAvailable.region, sessionData)
        }
        .filter { (foundGeolocation, findGeolocation, region, sessionData) ->
            val foundRegionMatches = foundGeolocation.region == region
            // All four checks must hold: both the found event and the latest StartGeolocation must
            // name the latest region and the latest session id. For example, a
            // NoSuccessfulJWTFound for region R1 while the latest RegionAvailable says R2 makes
            // foundRegionMatches false, so the failure lists that flag and nothing is emitted.
            val foundSessionIdMatches = foundGeolocation.sessionId == sessionData.sessionId
            val findRegionMatches = findGeolocation.region == region
            val findSessionIdMatches = findGeolocation.sessionId == sessionData.sessionId
            val criteriaMet = foundRegionMatches && foundSessionIdMatches && findRegionMatches && findSessionIdMatches
            if(!criteriaMet) {
                callbackStore.callback?.locationFailure(foundGeolocation.region, foundGeolocation.product, GeolocationError.MissingData(
                        """No JWT, Criteria Not Met
                    |${mapOf(
                                "foundRegionMatches" to foundRegionMatches.toString(),
                                "foundSessionIdMatches" to foundSessionIdMatches.toString(),
                                "findRegionMatches" to findRegionMatches.toString(),
                                "findSessionIdMatches" to findSessionIdMatches.toString()
                        )}
                            """.trimMargin())
                )
            }
            // On success, the next event is built from the latest StartGeolocation; the found
            // event serves only for matching and for failure reporting.
            criteriaMet
        }
        .map { (_, findGeolocation, _, _) -> findGeolocation }
        .map { StartVelveTecGeolocation(it.reason, it.region, it.sessionId, it.productArea) }
        .subscribe(attemptVelveTecUser)
    }

    /**
     * Each StartVelveTecGeolocation asks for the license of its region and product area. The final
     * stage then waits for a LicenseAvailable, which it checks against the latest
     * StartVelveTecGeolocation.
     */
    private fun on_try_to_geolocate_user_find_requested_region_license() {
        velvetecUser
        .map { FindLicenseEvent(it.region, it.productArea) }
        .subscribe(findLicense)
    }

    private fun on_all_criteria_met_request_geolocation_with_velvetec() {
        // The checks compare against the latest region and product area: both the license and the
        // attempt must match each of them, and the attempt's session id must match the latest
        // session. For example, a license with the right region but a different product area fails
        // only productMatchesLicense, and nothing is requested.
        license.withLatestFrom(regionAvailable, session, productAreaChanged, velvetecUser) { licenseData, regionAvailable, sessionData, productArea, attemptGeo ->
            FlowDataLicenseCriteriaMatcher(licenseData, regionAvailable.region, sessionData, productArea.currentProductArea, attemptGeo)
        }.filter { (licenseData, region, sessionData, productArea, attemptGeo) ->
            val regionMatchesAttemptGeo = attemptGeo.region == region
            val regionMatchesLicense = licenseData.region == region
            val sessionIdMatches = attemptGeo.sessionId == sessionData.sessionId
            val productMatchesAttemptGeo = attemptGeo.productArea == productArea
            val productMatchesLicense = licenseData.productArea == productArea
            val criteriaMet = regionMatchesAttemptGeo && regionMatchesLicense && sessionIdMatches && productMatchesAttemptGeo && productMatchesLicense
            if(!criteriaMet) {
                callbackStore.callback?.locationFailure(attemptGeo.region, attemptGeo.productArea.code, GeolocationError.MissingData(
                        """Geolocation Criteria Not Met
                    |${mapOf(
                                "regionMatchesAttemptGeo" to regionMatchesAttemptGeo.toString(),
                                "regionMatchesLicense" to regionMatchesLicense.toString(),
                                "productMatchesAttemptGeo" to productMatchesAttemptGeo.toString(),
                                "productMatchesLicense" to productMatchesLicense.toString(),
                                "sessionIdMatches" to sessionIdMatches.toString()
                        )}
                            """.trimMargin())
                )
            }
            // region and attemptGeo.region are passed as separate arguments and are equal whenever
            // the criteria held; userId comes from the latest session.
            criteriaMet
        }
        .map { (licenseData, region, sessionData, productArea, attemptGeo) ->
            RequestVelveTecGeolocation(
                    attemptGeo.reason,
                    region,
                    licenseData.license,
                    sessionData.userId,
                    sessionData.sessionId,
                    attemptGeo.region,
                    productArea
            )
        }.subscribe(requestVelveTecGeolocation)
    }

}
