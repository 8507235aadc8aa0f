// Stand-in for Google Play services' location service (the fused location provider and the
// location settings check), which the Android host (Robolectric) lacks: without it the real
// play-services-location clients fail every call. These clients answer from the device's own
// LocationManager. Only the members the app calls are served; the others throw. The app never asks
// for them by name; the host hands them out for LocationServices' getters (a Robolectric shadow in
// the test sources, named in robolectric.properties).
package playservices

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.CancellationSignal
import android.os.Looper
import androidx.core.content.ContextCompat
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStates
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import java.lang.reflect.Method
import java.lang.reflect.Proxy

object PlayServicesLocation {

    fun fusedLocationProviderClient(context: Context): FusedLocationProviderClient =
        serve(FusedLocationProviderClient::class.java, FusedLocation(context))

    fun settingsClient(context: Context): SettingsClient =
        serve(SettingsClient::class.java, Settings(context.getSystemService(LocationManager::class.java)))

    /** The provider a location comes from: GPS when it is on, else the network's; null when location is off. */
    private fun LocationManager.provider() =
        listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER).firstOrNull { isProviderEnabled(it) }

    @SuppressLint("MissingPermission")
    private class FusedLocation(private val context: Context) {
        private val manager = context.getSystemService(LocationManager::class.java)
        private val listeners = HashMap<LocationCallback, LocationListener>()

        /** The next fix of the provider (a recent one at once); null when location is off. */
        @Suppress("UNUSED_PARAMETER")
        fun getCurrentLocation(priority: Int, token: CancellationToken): Task<Location?> {
            val source = TaskCompletionSource<Location?>(token)
            val provider = manager.provider() ?: return source.apply { setResult(null) }.task
            val signal = CancellationSignal()
            token.onCanceledRequested { signal.cancel() }
            manager.getCurrentLocation(provider, signal, ContextCompat.getMainExecutor(context)) { source.trySetResult(it) }
            return source.task
        }

        fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper) = run {
            manager.provider()?.let { provider ->
                val listener = LocationListener { callback.onLocationResult(LocationResult.create(listOf(it))) }
                removeLocationUpdates(callback)
                listeners[callback] = listener
                manager.requestLocationUpdates(provider, request.intervalMillis, 0f, listener, looper)
            }
            Tasks.forResult<Void>(null)
        }

        fun removeLocationUpdates(callback: LocationCallback) = run {
            listeners.remove(callback)?.let { manager.removeUpdates(it) }
            Tasks.forResult<Void>(null)
        }
    }

    /** Location settings are met when a provider is on; there is no dialog here to turn one on. */
    private class Settings(private val manager: LocationManager) {
        @Suppress("UNUSED_PARAMETER")
        fun checkLocationSettings(request: com.google.android.gms.location.LocationSettingsRequest) =
            if (manager.provider() != null) {
                val gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                val network = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                val states = LocationSettingsStates(gps, network, false, gps, network, false)
                Tasks.forResult(LocationSettingsResponse(LocationSettingsResult(Status.RESULT_SUCCESS, states)))
            } else {
                Tasks.forException(ApiException(Status(LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE)))
            }
    }

    /** The interface [type] served by the methods of the same name on [target]. */
    private fun <T> serve(type: Class<T>, target: Any): T {
        val methods = target.javaClass.declaredMethods.filter { !it.isSynthetic }
        return type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
            val own: Method? = methods.firstOrNull {
                it.name == method.name && it.parameterTypes.contentEquals(method.parameterTypes)
            }
            when {
                own != null -> own.also { it.isAccessible = true }.invoke(target, *(args ?: emptyArray()))
                method.name == "hashCode" -> System.identityHashCode(proxy)
                method.name == "equals" -> proxy === args?.get(0)
                method.name == "toString" -> "${type.simpleName} stand-in"
                else -> throw UnsupportedOperationException("${type.simpleName}.${method.name} is not served")
            }
        })
    }
}
