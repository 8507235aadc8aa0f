/*
 * Contract for starting connectivity monitoring. DeviceConnectivityManager implements it with a
 * system network callback.
 */
package com.cylanix.android.awgeolocation.network

interface IDeviceConnectivityManager {
    fun registerNetworkCallback()
}
