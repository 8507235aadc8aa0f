package com.cylanix.android.awgeolocation.api

import com.cylanix.android.awgeolocation.config.ProductArea
import com.cylanix.android.awgeolocation.events.RequestVelveTecGeolocation

/**
 * Geolocation network requests. Each request is enqueued and a LogEvent
 * describing it is sent on the bus.
 */
interface IGeolocationApiNetworkClient {
    /**
     * Every method returns Unit; outcomes arrive later through the enqueued callbacks, never as
     * return values.
     */
    fun getLicense(region: String, product: ProductArea)
    /**
     * license is the current license, sent in the request body.
     */
    fun getNewLicense(region: String, product: ProductArea, license: String)
    fun postLocationData(values: RequestVelveTecGeolocation, velvetecPayload: String)
    fun postStoreJWT(region: String, product: ProductArea, jwt: String)
    fun getConnectionInfo()
}
