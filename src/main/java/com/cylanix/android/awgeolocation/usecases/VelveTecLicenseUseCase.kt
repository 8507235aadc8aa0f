/*
 * Fetches, caches and refreshes licenses per region and product by reacting to events on the bus.
 * A FindLicenseEvent either answers from the license store with LicenseAvailable or posts a
 * RequestLicense. A RequestLicense clears the cached entry and calls the API client, which later
 * reports back through OnSuccessfulResponse or OnFailedResponse. Successes store the license, and
 * failures go to the registered callback. A connection failure parks a sticky RequestLicense,
 * which is replayed when the device reconnects with a valid session.
 */
package com.cylanix.android.awgeolocation.usecases

import com.cylanix.android.awgeolocation.IAWGeolocationCallback
import com.cylanix.android.awgeolocation.api.IGeolocationApiNetworkClient
import com.cylanix.android.awgeolocation.api.LicenseFetchData
import com.cylanix.android.awgeolocation.api.LicenseFetchFailed
import com.cylanix.android.awgeolocation.callbackdata.GeolocationError
import com.cylanix.android.awgeolocation.config.ProductArea
import com.cylanix.android.awgeolocation.docs.VelveTecLicenseDoc
import com.cylanix.android.awgeolocation.events.ClientAuthGeoFailure
import com.cylanix.android.awgeolocation.events.FindLicenseEvent
import com.cylanix.android.awgeolocation.events.GeolocationAPIError
import com.cylanix.android.awgeolocation.events.LicenseAvailable
import com.cylanix.android.awgeolocation.events.LicenseRequestReason
import com.cylanix.android.awgeolocation.events.LogEvent
import com.cylanix.android.awgeolocation.events.RequestLicense
import com.cylanix.android.awgeolocation.events.UserAuthGeoFailure
import com.cylanix.android.awgeolocation.network.DeviceConnectivityEvent
import com.cylanix.android.awgeolocation.retrofit.OnFailedResponse
import com.cylanix.android.awgeolocation.retrofit.OnSuccessfulResponse
import com.cylanix.android.awgeolocation.session.IGeolocationSessionStore
import com.cylanix.android.awgeolocation.store.ICallbackStore
import com.cylanix.android.awgeolocation.store.ILicenseStore
import com.cylanix.android.awgeolocation.store.IProductStore
import com.cylanix.android.awgeolocation.store.IRegionStore
import com.cylanix.android.awgeolocation.store.SessionNotSetException
import com.cylanix.android.awgeolocation.utils.GeoUtilsAuthStatus
import com.cylanix.android.awsdkutils.arch.utils.isInvalidOrInThePast
import com.cylanix.android.awsdkutils.eventbus.FutureEventBus
import com.cylanix.android.awsdkutils.eventbus.Subscribe

class VelveTecLicenseUseCase(
    private val apiClient: IGeolocationApiNetworkClient,
    private val bus: FutureEventBus,
    private val licenseStore: ILicenseStore,
    private val sessionStore: IGeolocationSessionStore,
    private val regionStore: IRegionStore,
    private val productStore: IProductStore,
    private val callbackStore: ICallbackStore
) {

    init { bus.register(this) }

    @Subscribe(genericClass = VelveTecLicenseDoc::class)
    fun onFailedGettingLicense(event: OnFailedResponse<VelveTecLicenseDoc>) {
        // If the tag is missing or is not a LicenseFetchData, the code assumes a non-refresh
        // request for the stored region and product, so the failure can still be reported and
        // forwarded.
        val requestData = event.requestTag as? LicenseFetchData
            ?: LicenseFetchData(
                refreshRequest = false,
                region = regionStore.region,
                product = productStore.product
            )

        val region: String? = requestData.region
        val product: ProductArea = requestData.product
        val e = GeolocationAPIError(
            code = event.httpErrorCode,
            authStatus = event.authStatus,
            error = event.errorBody
        )
        callbackStore.callback?.run {
            // The status code picks the error kind. 4xx gives a WithoutRetry variant and 5xx a
            // plain one, each split into refresh or fetch. Any other code, such as 302, becomes
            // Api.
            val error = when (event.httpErrorCode) {
                in 400..499 -> if (requestData.refreshRequest) {
                    GeolocationError.RefreshLicenseWithoutRetry(e)
                } else {
                    GeolocationError.FetchLicenseWithoutRetry(e)
                }
                in 500..599 -> if (requestData.refreshRequest) {
                    GeolocationError.RefreshLicense(e)
                } else {
                    GeolocationError.FetchLicense(e)
                }
                else -> GeolocationError.Api(e)
            }
            locationFailure(
                region = region,
                product = product.code,
                error = error
            )
        }
        when {
            // Auth failures post their own event and return early, so no LicenseFetchFailed is
            // posted for them.
            event.authStatus == GeoUtilsAuthStatus.USER_TOKEN_INVALID -> {
                bus.post(UserAuthGeoFailure)
                return
            }
            event.authStatus == GeoUtilsAuthStatus.CLIENT_TOKEN_INVALID -> {
                bus.post(ClientAuthGeoFailure)
                return
            }
            // A connection error parks a sticky RequestLicense only if none is parked yet, so the
            // first one is kept. Execution then falls through to post LicenseFetchFailed.
            event.isConnectionException && bus.getStickyEvent(RequestLicense::class.java) == null -> {
                bus.postSticky(
                    RequestLicense(LicenseRequestReason.UNKNOWN_LICENSE, region, product)
                )
            }
        }
        bus.post(
            LicenseFetchFailed(
                data = requestData,
                retriableFailure = event.retriableFailure
            )
        )
    }

    @Subscribe(genericClass = VelveTecLicenseDoc::class)
    fun onSuccessGettingLicense(event: OnSuccessfulResponse<VelveTecLicenseDoc>) {
        // The region is uppercased in place on the response body before any use, so stored and
        // posted licenses always carry an uppercase region.
        val license = event.body.apply { region = region.uppercase() }
        val requestData = event.requestTag as? LicenseFetchData
        when {
            // A blank license triggers an UNKNOWN_LICENSE request for the region and product the
            // server returned, not the ones in the request tag.
            license.isLicenseBlank -> bus.post(
                RequestLicense(
                    LicenseRequestReason.UNKNOWN_LICENSE,
                    license.region,
                    ProductArea.fromCode(license.product)
                )
            )
            // An expired license from a refresh request is reported as a failure and not stored.
            // In every other case, including a missing tag, it is stored and a NEW_LICENSE_EXPIRY
            // request is posted, so the RequestLicense handler can find the cached copy and call
            // getNewLicense.
            license.isLicenseExpired -> when(requestData?.refreshRequest) {
                true -> {
                    // Here requestData is known to be non-null, because refreshRequest could only
                    // be true through it.
                    callbackStore.callback?.run { locationFailure(
                        region = requestData.region,
                        product = requestData.product.code,
                        error = GeolocationError.ServerSentExpiredLicense
                    ) }
                }
                else -> {
                    licenseStore.storeLicenseData(license)
                    bus.post(
                        RequestLicense(
                            LicenseRequestReason.NEW_LICENSE_EXPIRY,
                            license.region,
                            ProductArea.fromCode(license.product)
                        )
                    )
                }
            }
            else -> {
                // Only a non-blank, unexpired license reaches this branch and is announced as
                // available.
                licenseStore.storeLicenseData(license)
                bus.post(
                    LicenseAvailable(
                        license = license.license, region = license.region,
                        productArea = ProductArea.fromCode(license.product)
                    )
                )
            }
        }
    }

    @Subscribe
    fun on(event: RequestLicense) {
        // A request without a region is ignored entirely.
        event.region?.also {
            val product = event.productArea
            // For the three expiry reasons, a cached license goes to getNewLicense. Any other
            // reason, or an expiry with nothing cached, falls through to a plain getLicense.
            when (event.reason) {
                LicenseRequestReason.GC_LICENSE_EXPIRY,
                LicenseRequestReason.LOCAL_CACHE_EXPIRY,
                LicenseRequestReason.NEW_LICENSE_EXPIRY -> {
                    licenseStore.getLicense(it, product)?.also { license ->
                        bus.post(
                            LogEvent(
                                "RequestLicense",
                                mapOf(
                                    "message" to "Request Update / Refresh License",
                                    "region" to it,
                                    "productArea" to product.code
                                )
                            )
                        )
                        // The entry is cleared before the refresh call, but the old license value
                        // has already been read into license and is passed along.
                        licenseStore.forgetLicenseData(it, product)
                        apiClient.getNewLicense(it, product, license)
                        // Returning here keeps the plain getLicense path below from also running.
                        return
                    }
                }
                else -> Unit
            }
            bus.post(
                LogEvent(
                    "RequestLicense",
                    mapOf(
                        "message" to "Request Get license",
                        "region" to it,
                        "productArea" to product.code
                    )
                )
            )
            // Clearing before fetching means a failed fetch leaves no stale license for
            // FindLicenseEvent to return later.
            licenseStore.forgetLicenseData(it, product)
            apiClient.getLicense(it, product)
        }

    }

    @Subscribe
    fun on(e: FindLicenseEvent) {
        val region = e.region
        val product = e.productArea
        val license = licenseStore.getLicense(region, product)
        val expiry = licenseStore.getLicenseExpiry(region, product)
        // Branch order matters. A null or empty license is requested as UNKNOWN_LICENSE whatever
        // its expiry, and the expiry is checked only when a license exists.
        when {
            license.isNullOrEmpty() -> bus.post(
                RequestLicense(LicenseRequestReason.UNKNOWN_LICENSE, region, product)
            )
            expiry.isInvalidOrInThePast() -> bus.post(
                RequestLicense(LicenseRequestReason.LOCAL_CACHE_EXPIRY, region, product)
            )
            else -> {
                bus.post(
                    LogEvent(
                        "FindLicenseEvent",
                        mapOf(
                            "message" to "Return local license",
                            "region" to region,
                            "productArea" to product.code
                        )
                    )
                )
                // license is non-null here because the first branch already handled null and
                // empty.
                bus.post(
                    LicenseAvailable(
                        license = license,
                        region = region,
                        productArea = product
                    )
                )
            }
        }
    }

    @Subscribe
    @Throws(SessionNotSetException::class)
    fun on(e: DeviceConnectivityEvent) {
        // Replay only when connected with a valid session. hasSession is checked first so that
        // session, declared to throw SessionNotSetException, is not read without a session.
        if (!e.isConnected || !sessionStore.hasSession() || !sessionStore.session.isValid()) {
            return
        }
        // The parked request is posted as a normal event and then dropped, so it is replayed once
        // rather than on every later connectivity change.
        bus.getStickyEvent(RequestLicense::class.java)?.also {
            bus.post(it)
            bus.removeStickyEvent(RequestLicense::class.java)
        }
    }

}
