/*
 * Checks that the device's external IP still matches the IP in the stored JWT, and invalidates the
 * geolocation when it does not. Polls, connects and web view errors lead to a connection-info
 * request. A success posts ResolvedExternalIPAddress, which this class compares, and a failure
 * invalidates and schedules another poll. Two sticky events coordinate with VelveTec runs: during
 * a run, a connect only records a pending check, which runs on VERIFIED and is dropped on any
 * other outcome.
 */
package com.cylanix.android.awgeolocation.usecases

import com.cylanix.android.awgeolocation.api.IGeolocationApiNetworkClient
import com.cylanix.android.awgeolocation.docs.ConnectionInfoDoc
import com.cylanix.android.awgeolocation.events.InvalidateCurrentGeolocation
import com.cylanix.android.awgeolocation.events.LogEvent
import com.cylanix.android.awgeolocation.events.PollForExternalIPAddress
import com.cylanix.android.awgeolocation.events.ResolvedExternalIPAddress
import com.cylanix.android.awgeolocation.events.StickyVelveTecInProgress
import com.cylanix.android.awgeolocation.events.StickyPendingExternalIPAddressCheck
import com.cylanix.android.awgeolocation.velvetec.LocationReason
import com.cylanix.android.awgeolocation.velvetec.LocationStatus
import com.cylanix.android.awgeolocation.network.DeviceConnectivityEvent
import com.cylanix.android.awgeolocation.network.RetryConnectEvent
import com.cylanix.android.awgeolocation.network.WebViewContentError
import com.cylanix.android.awgeolocation.retrofit.OnFailedResponse
import com.cylanix.android.awgeolocation.retrofit.OnSuccessfulResponse
import com.cylanix.android.awgeolocation.store.ILocationStore
import com.cylanix.android.awgeolocation.store.IRegionStore
import com.cylanix.android.awsdkutils.eventbus.FutureEventBus
import com.cylanix.android.awsdkutils.eventbus.Log
import com.cylanix.android.awsdkutils.eventbus.Subscribe

/**
 * A Use Case that uses the external IP address provided by the JWT Token and compares it against
 * the returned external IP Address from the Connection Info API.
 */
class ExternalIPAddressUseCase(
  private val bus: FutureEventBus,
  private val locationStore: ILocationStore,
  private val regionStore: IRegionStore,
  private val apiNetworkClient: IGeolocationApiNetworkClient,
) {
  companion object {
    const val TAG: String = "ExternalIPAddressUseCase"
  }

  init {
    // Registering in init means handlers receive events as soon as the object is constructed.
    bus.register(this)
  }

  @Subscribe
  fun on(ignore: PollForExternalIPAddress) {
    apiNetworkClient.getConnectionInfo()
  }

  @Subscribe(genericClass = ConnectionInfoDoc::class)
  fun on(e: OnSuccessfulResponse<ConnectionInfoDoc>) {
    // Goes back through the bus, so the comparison happens in the ResolvedExternalIPAddress
    // handler.
    bus.post(ResolvedExternalIPAddress(e.body.ipAddress))
    // Retry the connection if web view content previously failed to load
    if (bus.getStickyEvent(WebViewContentError::class.java) != null) {
      bus.post(RetryConnectEvent)
    }
  }

  @Subscribe(genericClass = ConnectionInfoDoc::class)
  fun on(ignore: OnFailedResponse<ConnectionInfoDoc>) {
    Log.logger.d(TAG, "Failed to get IP. Invalidating Current Geolocation")
    // Each failure schedules another poll through postFutureUnique with 2000L and a fixed key, so
    // a failed lookup leads to another request.
    bus.postFutureUnique(PollForExternalIPAddress, 2000L, "PollForExternalIPAddress")
    bus.post(
      LogEvent(
        name = "ConnectionInfoDoc",
        properties = mapOf(
          "message" to "Failed to check IP: Invalidating Current Session",
        ),
      ),
    )
    // A failed lookup is treated like an IP change and reports IP_CHANGED with the current region.
    bus.post(
      InvalidateCurrentGeolocation(
        LocationReason.IP_CHANGED.reason,
        regionStore.region,
      ),
    )
  }

  @Subscribe
  fun on(e: DeviceConnectivityEvent) {
    Log.logger.d(TAG, "DeviceConnectivityEvent")
    // Disconnects are ignored; only a connect starts or defers a check.
    if (e.isConnected) {
      // While a VelveTec check is running, the IP check is deferred with a sticky flag. That flag
      // is consumed only when the status reaches VERIFIED.
      if (bus.getStickyEvent(StickyVelveTecInProgress::class.java) != null) {
        if (bus.getStickyEvent(StickyPendingExternalIPAddressCheck::class.java) == null) {
          Log.logger.d(TAG, "Posting StickyPendingExternalIPAddressCheck")

        }
        bus.post(LogEvent(
          name = "DeviceConnectivityEvent",
          properties = mapOf(
            "message" to "External IP Check: Waiting For Current VelveTec To Finish",
          ),
        ))
        // Posted on every connect during a run; it is read back only in the VERIFIED branch.
        bus.postSticky(StickyPendingExternalIPAddressCheck)
      } else {
        callConnectionInfoIfNeeded()
      }
    }
  }

  @Subscribe
  fun on(e: ResolvedExternalIPAddress) {
    Log.logger.d(TAG, "ResolvedExternalIPAddress: {${e.ipAddress}}")
    val retrievedExternalIPAddress = e.ipAddress
    // With no IP in the stored JWT, nothing is compared or invalidated. If the resolved text
    // equals the JWT IP, a match is logged; any difference invalidates with IP_CHANGED.
    locationStore.JWTIPAddress?.let { jwtIPAddress ->
      Log.logger.d(TAG, "jwtIpAddress: {$jwtIPAddress}")
      if (retrievedExternalIPAddress != jwtIPAddress) {
        bus.post(
          LogEvent(
            name = "ResolvedExternalIPAddress",
            properties = mapOf(
              "message" to "IP Mismatch: Invalidating Current Session",
            ),
          ),
        )
        bus.post(InvalidateCurrentGeolocation(LocationReason.IP_CHANGED.reason, regionStore.region))
        Log.logger.d(TAG, "IP Address Mismatch")
      } else {
        bus.post(
          LogEvent(
            name = "ResolvedExternalIPAddress",
            properties = mapOf(
              "message" to "IP Address Match",
            ),
          ),
        )
        Log.logger.d(TAG, "IP Address Match")
      }
    }
  }

  @Subscribe
  fun on(e: GeolocationStatusChange) {
    when (e.status) {
      LocationStatus.IN_PROGRESS -> {
        // A new run drops any pending check left from earlier, so only connects during this run
        // are deferred to its result.
        bus.removeStickyEvent(StickyPendingExternalIPAddressCheck::class.java)
        Log.logger.d(TAG, "Posting StickyVelveTecInProgress")
        bus.postSticky(StickyVelveTecInProgress(e.region, e.product))
      }
      LocationStatus.VERIFIED -> {
        Log.logger.d(TAG, "Geolocation Verified")
        bus.removeStickyEvent(StickyVelveTecInProgress::class.java)
        // The pending flag is removed before the request, so the check runs once per VERIFIED.
        if (bus.getStickyEvent(StickyPendingExternalIPAddressCheck::class.java)
            as StickyPendingExternalIPAddressCheck? != null
        ) {
          bus.removeStickyEvent(StickyPendingExternalIPAddressCheck::class.java)
          callConnectionInfoIfNeeded()
        }
      }
      else -> {
        Log.logger.d(TAG, "Geolocation Finished But Not Verified")
        // Any non-verified outcome discards the deferred check instead of running it.
        bus.removeStickyEvent(StickyPendingExternalIPAddressCheck::class.java)
        bus.removeStickyEvent(StickyVelveTecInProgress::class.java)
      }
    }
  }

  @Subscribe
  fun on(e: WebViewContentError) {
    // Polls instead of requesting directly; the success handler then posts RetryConnectEvent while
    // a WebViewContentError sticky event is held.
    bus.post(PollForExternalIPAddress)
  }

  private fun callConnectionInfoIfNeeded() {
    if (locationStore.jwt != null) {
      Log.logger.d(TAG, "Would Rqst Ext IP")
    }
    // Requests connection info only when the stored doc has both a JWT and a JWT IP, since without
    // that IP the result handler has nothing to compare.
    if (locationStore.jwt != null && locationStore.JWTIPAddress != null) {
      apiNetworkClient.getConnectionInfo()
      Log.logger.d(TAG, "Requesting External IP")
    }
  }
}
