/*
 * Holds the latest VelveTec location doc, a geolocation failure and a location status for the rest
 * of the module. The doc is cached in memory and mirrored as JSON under one key in the shared
 * key-value store, so it is loaded lazily on first read and every JWT getter reads through that
 * cache. The failure and status live only in memory. forgetAllLocationData drops the doc and the
 * failure and posts a log event, but leaves any stored status in place.
 */
package com.cylanix.android.awgeolocation.store

import com.cylanix.android.awgeolocation.docs.VelveTecLocationDoc
import com.cylanix.android.awgeolocation.events.GeolocationFailedDoc
import com.cylanix.android.awgeolocation.events.LogEvent
import com.cylanix.android.awgeolocation.velvetec.LocationRetryStatus
import com.cylanix.android.awgeolocation.velvetec.LocationStatus
import com.cylanix.android.awsdkutils.eventbus.EventBus
import javax.inject.Named

class LocationStore(
  @Named("default-shared-prefs")
  private val valueStore: IKeyValueStoreManager,
  private val bus: EventBus,
) : ILocationStore {
  companion object {
    /**
     * Single storage key for the serialised doc; both clearing and saving overwrite it.
     */
    private const val LOCATION_DATA = "LatestLocationData"
  }

  /**
   * In-memory copy of the stored doc; null means it has not been loaded yet or nothing is held.
   */
  private var mLocationData: VelveTecLocationDoc? = null
  private var mLocationFailure: GeolocationFailedDoc? = null
  private var mLocationStatus: LocationStatus? = null

  private fun clearLocationData() {
    mLocationData = null
    valueStore.keyValueStore.edit().put(LOCATION_DATA, "").commit()
  }
  private fun saveLocationData(data: VelveTecLocationDoc?) {
    mLocationData = data
    // A null doc is written as the same value that clearLocationData writes.
    valueStore.keyValueStore.edit()
      .put(LOCATION_DATA, data?.toJSONString() ?: "")
      .commit()
  }

  private fun locationData(): VelveTecLocationDoc? {
    // Storage is read only while the cache is null, so after a clear or a null parse every getter
    // goes back to storage and parses again.
    if (mLocationData == null) {
      mLocationData = VelveTecLocationDoc.parse(valueStore.keyValueStore.getString(LOCATION_DATA, ""))
    }
    return mLocationData
  }

  override fun storeLocationData(locationDoc: VelveTecLocationDoc) {
    saveLocationData(locationDoc)
  }

  override val velveTecLocationDoc get() = locationData()

  override val jwtExpiry get() = locationData()?.expires

  override val jwtResult get() = locationData()?.result

  override val jwt get() = locationData()?.jwt

  override val jwtSession get() = locationData()?.sessionId

  override val jwtRegion get() = locationData()?.region

  override val product get() = locationData()?.product

  override val products get() = locationData()?.products

  override val allowableProducts get() = locationData()?.allowableProducts

  /**
   * Without a doc, no product is valid.
   */
  override fun isValidForProduct(product: String) = locationData()?.isValidForProduct(product) ?: false

  /**
   * Setting does nothing when no doc is held. Otherwise the changed flag is written to storage
   * straight away.
   */
  override var isStoredInDB: Boolean
    get() = locationData()?.isStoredInDB ?: false
    set(stored) {
    locationData()?.let { velvetecLocationData ->
      velvetecLocationData.isStoredInDB = stored
      // Re-saving serialises the whole doc, so the changed flag is also in the JSON read on the
      // next load.
      storeLocationData(velvetecLocationData)
    }
  }

  /**
   * Derives retry advice from the doc. A true result gives NA, and a false result with more than
   * one user message gives MULTIPLE. Any other false result maps hasOnlyRetriableErrors to TRUE or
   * FALSE. For example, a false result with 1 message and only retriable errors gives TRUE. With
   * no doc the value is null.
   */
  override val JWTRetriable get() =
    when {
      (locationData()?.result == true) -> LocationRetryStatus.NA
      (locationData()?.result == false) && (locationData()?.userMessages?.size ?: 0) > 1 -> LocationRetryStatus.MULTIPLE
      locationData()?.result == false -> {
        locationData()?.hasOnlyRetriableErrors()?.let { result ->
          if (result) {
            LocationRetryStatus.TRUE
          } else {
            LocationRetryStatus.FALSE
          }
        }
      }
      else -> null
    }

  override val JWTGeolocateIn get() = locationData()?.geolocateIn

  override val scheduleBuffer get() = locationData()?.scheduleBuffer

  override val JWTIPAddress get() = locationData()?.ipAddress

  override val jwtUserMessages get() = locationData()?.userMessages

  override val jwtErrorReasons get() = locationData()?.errorReasons

  override fun storeLocationFailure(failureEvent: GeolocationFailedDoc) {
    // Only the latest failure is kept, and it is never persisted.
    mLocationFailure = failureEvent
  }

  override val locationFailure get() = mLocationFailure?.event

  override val locationFailureRegion get() = mLocationFailure?.region

  override val locationFailureSession get() = mLocationFailure?.sessionId

  override val locationFailureCode: Int? get() = mLocationFailure?.event?.errorCode

  override fun forgetAllLocationData() {
    clearLocationData()
    mLocationFailure = null

    bus.post(LogEvent(
      name = "ForgetAllLocationData",
      properties = mapOf(
        "message" to "Location Data removed from store"
      )
    ))
  }

  override fun storeLocationStatus(status: LocationStatus) {
    mLocationStatus = status
  }

  /**
   * A stored status takes priority. Otherwise one is derived from the doc's result on each read.
   * With no doc it returns LOGGED_OUT.
   */
  override val locationStatus: LocationStatus get() {
    return mLocationStatus
      ?: locationData()?.let { if (it.result) LocationStatus.VERIFIED else LocationStatus.NOT_VERIFIED }
      ?: LocationStatus.LOGGED_OUT
  }
}
