package com.cylanix.android.awgeolocation.store

import com.cylanix.android.awgeolocation.docs.VelveTecLocationDoc
import com.cylanix.android.awgeolocation.events.GeolocationFailedDoc
import com.cylanix.android.awgeolocation.events.LogEvent
import com.cylanix.android.awgeolocation.velvetec.LocationRetryStatus
import com.cylanix.android.awgeolocation.velvetec.LocationStatus
import com.cylanix.android.awsdkutils.eventbus.EventBus
import javax.inject.Named

/**
 * Keeps the latest location doc in memory and also writes it to key-value storage so it survives
 * restarts. The failure and status are held in memory only.
 */
class LocationStore(
  @Named("default-shared-prefs")
  private val valueStore: IKeyValueStoreManager,
  private val bus: EventBus,
) : ILocationStore {
  companion object {
    private const val LOCATION_DATA = "LatestLocationData"
  }

  private var mLocationData: VelveTecLocationDoc? = null
  private var mLocationFailure: GeolocationFailedDoc? = null
  private var mLocationStatus: LocationStatus? = null

  private fun clearLocationData() {
    mLocationData = null
    valueStore.keyValueStore.edit().put(LOCATION_DATA, "").commit()
  }
  private fun saveLocationData(data: VelveTecLocationDoc?) {
    mLocationData = data
    valueStore.keyValueStore.edit()
      .put(LOCATION_DATA, data?.toJSONString() ?: "")
      .commit()
  }

  /**
   * Reads from storage only while the in-memory copy is null. After a clear, every call re-parses
   * the stored value until a new doc is saved.
   */
  private fun locationData(): VelveTecLocationDoc? {
    if (mLocationData == null) {
      mLocationData = VelveTecLocationDoc.parse(valueStore.keyValueStore.getString(LOCATION_DATA, ""))
    }
    return mLocationData
  }

  override fun storeLocationData(locationDoc: VelveTecLocationDoc) {
    saveLocationData(locationDoc)
  }

  override fun getVelveTecLocationDoc() = locationData()

  override fun getJWTExpiry() = locationData()?.expires

  override fun getJWTResult() = locationData()?.result

  override fun getJWT() = locationData()?.jwt

  override fun getJWTSession() = locationData()?.sessionId

  override fun getJWTRegion() = locationData()?.region

  override fun getProduct() = locationData()?.product

  override fun getProducts() = locationData()?.products

  override fun getAllowableProducts() = locationData()?.allowableProducts

  override fun isValidForProduct(product: String) = locationData()?.isValidForProduct(product) ?: false

  override fun isStoredInDB() = locationData()?.isStoredInDB ?: false

  /**
   * Does nothing when no doc is held. Otherwise the changed flag is written to storage straight
   * away.
   */
  override fun setStoredInDB(stored: Boolean) {
    locationData()?.let { velvetecLocationData ->
      velvetecLocationData.isStoredInDB = stored
      storeLocationData(velvetecLocationData)
    }
  }

  /**
   * NA when the last result passed. MULTIPLE when it failed with more than one user message.
   * Otherwise TRUE or FALSE from hasOnlyRetriableErrors(). Null when no doc is held.
   */
  override fun getJWTRetriable() =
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

  override fun getJWTGeolocateIn() = locationData()?.geolocateIn

  override fun getScheduleBuffer() = locationData()?.scheduleBuffer

  override fun getJWTIPAddress() = locationData()?.ipAddress

  override fun getJWTUserMessages() = locationData()?.userMessages

  override fun getJWTErrorReasons() = locationData()?.errorReasons

  override fun storeLocationFailure(failureEvent: GeolocationFailedDoc) {
    mLocationFailure = failureEvent
  }

  override fun getLocationFailure() = mLocationFailure?.event

  override fun getLocationFailureRegion() = mLocationFailure?.region

  override fun getLocationFailureSession() = mLocationFailure?.sessionId

  override fun getLocationFailureCode(): Int? = mLocationFailure?.event?.errorCode

  /**
   * mLocationStatus is left as is, so getLocationStatus() still returns any status stored earlier.
   */
  override fun forgetAllLocationData() {
    clearLocationData()
    mLocationFailure = null

    bus.post(LogEvent(
      stateName = "ForgetAllLocationData",
      paramsMap = mapOf(
        "message" to "Location Data removed from store"
      )
    ))
  }

  override fun storeLocationStatus(status: LocationStatus) {
    mLocationStatus = status
  }

  /**
   * A stored status takes priority. Otherwise one is derived from the doc's result and cached.
   * With no doc it returns LOGGED_OUT without caching, so a later doc is still picked up.
   */
  override fun getLocationStatus(): LocationStatus {
    if (mLocationStatus == null) {
      locationData()?.let { mLocationStatus = if (it.result) LocationStatus.VERIFIED else LocationStatus.NOT_VERIFIED }
    }
    return mLocationStatus ?: LocationStatus.LOGGED_OUT
  }
}
