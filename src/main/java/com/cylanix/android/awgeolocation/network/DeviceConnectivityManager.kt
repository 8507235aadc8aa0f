/*
 * Turns system network changes into bus events. registerNetworkCallback builds a request for an
 * internet-capable cellular, Wi-Fi or Ethernet network. It registers an anonymous callback with
 * the system ConnectivityManager, which it looks up from the application context held in the
 * config store. After that, each onAvailable or onLost posts a LogEvent followed by a
 * DeviceConnectivityEvent. Only the inner callback object is handed to the system.
 */
package com.cylanix.android.awgeolocation.network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.core.content.ContextCompat
import com.cylanix.android.awgeolocation.config.IConfigStore
import com.cylanix.android.awgeolocation.events.LogEvent
import com.cylanix.android.awsdkutils.eventbus.EventBus

internal class DeviceConnectivityManager(
        private val bus: EventBus,
        private var configStore: IConfigStore
) : ConnectivityManager.NetworkCallback(), IDeviceConnectivityManager {
    override fun registerNetworkCallback() {
        val networkRequest = NetworkRequest.Builder()
        // Several transport types form an any-of match, so a network on any of the three
        // transports that has internet capability satisfies the request.
        networkRequest.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        networkRequest.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        networkRequest.addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        networkRequest.addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
        val request = networkRequest.build()

        // A new callback object is created on each call, so calling this method twice leaves two
        // callbacks registered.
        val connectivityCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                postConnectivityEvent(true)
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                postConnectivityEvent(false)
            }

            private fun postConnectivityEvent(isConnected: Boolean) {
                // The log entry goes out first, then the event. The flag is logged as the string
                // "true" or "false".
                bus.post(LogEvent("PostDeviceConnectivityEvent", mapOf("connected" to isConnected.toString())))
                bus.post(DeviceConnectivityEvent(isConnected))
            }
        }

        // If the service lookup returns null, no callback is registered and no connectivity events
        // are ever posted.
        val connectivityManager = ContextCompat.getSystemService(configStore.getConfig().applicationContext, ConnectivityManager::class.java)
        connectivityManager?.requestNetwork(request, connectivityCallback)
    }
}
