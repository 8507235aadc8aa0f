/*
 * Carries a connected or lost flag, which DeviceConnectivityManager's network callback posts.
 */
package com.cylanix.android.awgeolocation.network

data class DeviceConnectivityEvent(val isConnected: Boolean)
