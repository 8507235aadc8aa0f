// Stand-in for the VelveTec location client (com.velvetec.client.VelveTecClient; the SDK is not
// served by any registry). It records what it is set, the licence included, and on
// requestGeolocation builds a geopacket from the device's last known location (Android's
// LocationManager) and the values set, reporting through its listeners. Geopacket: base64url JSON.
package com.velvetec.client

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import org.json.JSONObject
import java.util.Base64

class VelveTecClient private constructor(private val context: Context) {
    private var stopListener: VelveTecClientStopUpdatingListener? = null
    private var eventListener: VelveTecClientListener? = null
    private var deviceConfigListener: VelveTecClientDeviceConfigListener? = null
    private var userId: String? = null
    private var reason: String? = null
    private var gameCode: GameCode = GameCode.OTHER
    private var sessionId: String? = null
    private var license: String? = null

    val customFields: MutableMap<String, String?> = LinkedHashMap()

    fun setStopUpdatingListener(listener: VelveTecClientStopUpdatingListener) { stopListener = listener }
    fun setEventListener(listener: VelveTecClientListener) { eventListener = listener }
    fun setDeviceConfigEventListener(listener: VelveTecClientDeviceConfigListener) { deviceConfigListener = listener }
    fun setUserId(userId: String?) { this.userId = userId }
    fun setGeolocationReason(reason: String?) { this.reason = reason }
    fun setGameCode(gameCode: GameCode) { this.gameCode = gameCode }
    fun setUserSessionID(sessionId: String?) { this.sessionId = sessionId }

    @Throws(VelveTecClientException::class)
    fun setLicense(license: String?) { this.license = license }

    @Throws(VelveTecClientException::class)
    fun requestGeolocation() {
        val granted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .any { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }
        if (!granted) {
            return fail(Error.PERMISSIONS_NOT_GRANTED, null)
        }
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (!manager.isLocationEnabled) {
            val off = mutableSetOf<IVelveTecClient.LocationServiceType>()
            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) off += IVelveTecClient.LocationServiceType.GPS
            if (!manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) off += IVelveTecClient.LocationServiceType.NETWORK
            deviceConfigListener?.onLocationServicesDisabled(off)
            return fail(Error.REQUEST_CANCELED, null)
        }
        val location: Location = manager.getProviders(true)
            .mapNotNull { manager.getLastKnownLocation(it) }
            .maxByOrNull { it.time }
            ?: return fail(Error.LOCATION_UNAVAILABLE, null)

        val packet = JSONObject()
            .put("latitude", location.latitude)
            .put("longitude", location.longitude)
            .put("accuracy", location.accuracy.toDouble())
            .put("time", location.time)
            .put("provider", location.provider)
            .put("user_id", userId)
            .put("session_id", sessionId)
            .put("reason", reason)
            .put("game_code", gameCode.name)
            .put("custom_fields", JSONObject(customFields as Map<*, *>))
        eventListener?.onGeolocationAvailable(
            Base64.getUrlEncoder().withoutPadding().encodeToString(packet.toString().toByteArray())
        )
    }

    private fun fail(error: Error, message: String?) {
        eventListener?.onGeolocationFailed(error, message ?: error.message)
        stopListener?.onStopUpdating(error, message ?: error.message)
    }

    companion object {
        private var instance: VelveTecClient? = null

        @JvmStatic
        @Synchronized
        @Throws(PermissionNotGrantedException::class, DependenciesNotFoundException::class)
        fun getInstance(context: Context): VelveTecClient {
            val application = context.applicationContext ?: context
            // one client per application (a test host may start a new application per test)
            return instance?.takeIf { it.context === application } ?: VelveTecClient(application).also { instance = it }
        }
    }
}
