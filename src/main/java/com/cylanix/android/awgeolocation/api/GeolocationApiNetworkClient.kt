/*
 * Builds geolocation HTTP calls through the Retrofit wrapper and hands each one to an asynchronous
 * callback instead of returning a result. Each request method runs the same steps in order: create
 * the API interface, build the call, enqueue it with a callback, then post a LogEvent on the
 * shared bus. Because enqueue returns at once, the log event goes out before any response arrives.
 * Only the connection-info request is enqueued without a retry policy and counter.
 */
package com.cylanix.android.awgeolocation.api

import com.cylanix.android.awgeolocation.config.ProductArea
import com.cylanix.android.awgeolocation.docs.ConnectionInfoDoc
import com.cylanix.android.awgeolocation.docs.VelveTecLicenseBody
import com.cylanix.android.awgeolocation.docs.VelveTecLicenseDoc
import com.cylanix.android.awgeolocation.docs.VelveTecLocationDoc
import com.cylanix.android.awgeolocation.events.LogEvent
import com.cylanix.android.awgeolocation.events.RequestVelveTecGeolocation
import com.cylanix.android.awgeolocation.retrofit.DefaultRetryPolicy
import com.cylanix.android.awgeolocation.retrofit.IConnectionInfoApiClient
import com.cylanix.android.awgeolocation.retrofit.IVelveTecApiClient
import com.cylanix.android.awgeolocation.retrofit.PlainAPICallback
import com.cylanix.android.awgeolocation.retrofit.RetrofitWrapper
import com.cylanix.android.awgeolocation.utils.GeoUtilsAuthStatusChecker
import com.cylanix.android.awgeolocation.utils.GeoUtilsRetryCounter
import com.cylanix.android.awsdkutils.eventbus.EventBus

/**
 * This class is responsible for making velvetec-backed network requests.
 */
class GeolocationApiNetworkClient internal constructor(
    private val bus: EventBus,
    private val retrofit: RetrofitWrapper
) : IGeolocationApiNetworkClient {

    /**
     * Subscribes the client to the bus at construction, before any request method can run.
     */
    init {
        bus.register(this)
    }

    /**
     * Get a velvetec license for a region and product combination.
     */
    override fun getLicense(region: String, product: ProductArea) {
        // A Retrofit service is created on every call, and the product is sent as its code rather
        // than the enum itself.
        val call = retrofit
            .create(IVelveTecApiClient::class.java)
            .getLicense(region, product.code)

        // Fresh DefaultRetryPolicy and GeoUtilsRetryCounter instances are built for each call; the
        // action is LicenseFetchData with refreshRequest false, and replies are parsed as
        // VelveTecLicenseDoc.
        call.enqueue(
            RetryAPICallback(
                retryPolicy = DefaultRetryPolicy(),
                retryCounter = GeoUtilsRetryCounter(),
                bus = bus,
                action = LicenseFetchData(
                    refreshRequest = false,
                    region = region,
                    product = product
                ),
                authStateChecker = GeoUtilsAuthStatusChecker.create(bus),
                clazz = VelveTecLicenseDoc::class.java
            )
        )

        bus.post(
            LogEvent(
                "GetLicense", mapOf(
                    "region" to region, "product" to product.code
                )
            )
        )
    }

    /**
     * Requests a refreshed velvetec license, sending the current license along.
     */
    override fun getNewLicense(region: String, product: ProductArea, license: String) {
        // The existing license is wrapped in VelveTecLicenseBody and sent as the request body.
        val call = retrofit
            .create(IVelveTecApiClient::class.java)
            .getNewLicense(region, product.code, VelveTecLicenseBody(license))

        // Same callback setup as getLicense, except that refreshRequest is true.
        call.enqueue(
            RetryAPICallback(
                retryPolicy = DefaultRetryPolicy(),
                retryCounter = GeoUtilsRetryCounter(),
                bus = bus,
                action = LicenseFetchData(
                    refreshRequest = true,
                    region = region,
                    product = product
                ),
                authStateChecker = GeoUtilsAuthStatusChecker.create(bus),
                clazz = VelveTecLicenseDoc::class.java
            )
        )

        // This log entry records the product's enum name, while getLicense records its code.
        bus.post(
            LogEvent(
                "GetNewLicense", mapOf(
                    "region" to region, "product" to product.name
                )
            )
        )
    }

    /**
     * Sends the velvetec payload to be validated.
     */
    override fun postLocationData(values: RequestVelveTecGeolocation, velvetecPayload: String) {
        // The body's region field is filled from the request's licenseName, and its product field
        // from the product area's code.
        val requestBody = IVelveTecApiClient.GeolocationDataBody(
            geopacket = velvetecPayload,
            region = values.licenseName,
            product = values.productArea.code,
        )

        val call = retrofit
            .create(IVelveTecApiClient::class.java)
            .sendLocationData(requestBody)

        // The caller's RequestVelveTecGeolocation itself is handed to the callback as the action,
        // so the callback gets the same object that described the request.
        call.enqueue(
            RetryAPICallback(
                retryPolicy = DefaultRetryPolicy(),
                retryCounter = GeoUtilsRetryCounter(),
                bus = bus,
                action = values,
                authStateChecker = GeoUtilsAuthStatusChecker.create(bus),
                clazz = VelveTecLocationDoc::class.java
            )
        )

        // Only the first 20 characters of values.toString() are logged, and "..." is always
        // appended, so a 50-character string is logged as 23 characters.
        bus.post(
            LogEvent(
                "PostLocationData", mapOf(
                    "message" to "Request to validate geolocation",
                    "values" to values.toString().take(20) + "..."
                )
            )
        )
    }

    /**
     * Sends the JWT to be stored.
     */
    override fun postStoreJWT(region: String, product: ProductArea, jwt: String) {
        // Positional arguments: region, product code, then the JWT.
        val body = IVelveTecApiClient.StoreJWTDataBody(
            region,
            product.code,
            jwt
        )
        val call = retrofit
            .create(IVelveTecApiClient::class.java)
            .sendJWTToStore(body)

        // The body object serves as the action, and the reply is parsed as VelveTecLocationDoc,
        // the same type used for location validation.
        call.enqueue(
            RetryAPICallback(
                retryPolicy = DefaultRetryPolicy(),
                retryCounter = GeoUtilsRetryCounter(),
                bus = bus,
                action = body,
                authStateChecker = GeoUtilsAuthStatusChecker.create(bus),
                clazz = VelveTecLocationDoc::class.java
            )
        )

        bus.post(
            LogEvent(
                "PostStoreJWT", mapOf(
                    "message" to "Storing Casino JWT in DB",
                    "values" to body.toTruncatedString()
                )
            )
        )
    }

    /**
     * Requests connection info (external IP address).
     */
    override fun getConnectionInfo() {
        // PlainAPICallback is built with null as its second argument and ConnectionInfoDoc as the
        // type to parse.
        retrofit
            .create(IConnectionInfoApiClient::class.java)
            .getConnectionInfo()
            .enqueue(
                PlainAPICallback(
                    bus,
                    null,
                    GeoUtilsAuthStatusChecker.create(bus),
                    ConnectionInfoDoc::class.java
                )
            )

        bus.post(
            LogEvent(
                "GetConnectionInfo",
                mapOf(
                    "message" to "Request to get external IP address"
                )
            )
        )
    }
}
