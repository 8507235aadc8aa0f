/*
 * Contract for holding a location result, a location failure and a location status, each saved
 * through its own store method and read back through nullable properties, with
 * forgetAllLocationData for clearing location data.
 */
package com.cylanix.android.awgeolocation.store

import com.cylanix.android.awgeolocation.docs.VelveTecLocationDoc
import com.cylanix.android.awgeolocation.docs.LocationErrorMessage
import com.cylanix.android.awgeolocation.events.GeolocationFailedDoc
import com.cylanix.android.awgeolocation.events.GeolocationFailedEvent
import com.cylanix.android.awgeolocation.velvetec.LocationRetryStatus
import com.cylanix.android.awgeolocation.velvetec.LocationStatus
import java.util.Date

interface ILocationStore {

    fun storeLocationData(locationDoc: VelveTecLocationDoc)

    val velveTecLocationDoc: VelveTecLocationDoc?
    val jwt: String?
    val jwtSession: String?
    val jwtUserMessages: ArrayList<LocationErrorMessage>?
    val JWTIPAddress: String?
    val JWTGeolocateIn: Int?
    val jwtResult: Boolean?
    val JWTRetriable: LocationRetryStatus?
    val jwtRegion: String?
    val jwtErrorReasons: String?
    val jwtExpiry: Date?

    fun storeLocationFailure(failureEvent: GeolocationFailedDoc)
    /**
     * A failure is stored as a GeolocationFailedDoc but read back as a GeolocationFailedEvent plus
     * separate region, session and code values.
     */
    val locationFailure: GeolocationFailedEvent?
    val locationFailureRegion: String?
    val locationFailureSession: String?
    val locationFailureCode: Int?

    val products: List<String>?
    val allowableProducts: List<String>?
    val product: String?
    val scheduleBuffer: Long?

    fun storeLocationStatus(status: LocationStatus)
    /**
     * isStoredInDB is the only var in this contract, so callers set it directly instead of through
     * a store method.
     */
    val locationStatus: LocationStatus?
    var isStoredInDB: Boolean

    fun forgetAllLocationData()

    /**
     * Answers for a given product string, separate from the single product property above.
     */
    fun isValidForProduct(product: String): Boolean
}
