/*
 * Answers permission and location-service questions using the application context held in the
 * config store, and keeps one persisted flag. Every permission check asks ContextCompat for the
 * current grant state, so nothing is cached. hasLocationServicesAndLocationPermissions checks the
 * location switch first and checks permissions only when it is on. The permanently-denied flag
 * lives in the key-value store under a fixed key.
 */
package com.cylanix.android.awgeolocation.permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat
import com.cylanix.android.awgeolocation.config.IConfigStore
import com.cylanix.android.awgeolocation.store.IKeyValueStoreManager
import com.cylanix.android.awsdkutils.arch.utils.hasMarshmallow
import com.cylanix.android.awsdkutils.arch.utils.hasPie

internal class AppStateProvider(
    private var configStore: IConfigStore,
    private val sharedPref: IKeyValueStoreManager
) : IAppStateProvider {

    /**
     * The same key is used for writing and reading. Renaming it orphans any stored value, which
     * then reads back as false.
     */
    private val locationPermissionKey = "locationPermissionsDenied"

    /**
     * Both fine and coarse location must be granted. Coarse alone returns false.
     */
    override fun hasLocationPermissions(): Boolean {
        return ContextCompat.checkSelfPermission(configStore.getConfig().applicationContext,
            Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
            configStore.getConfig().applicationContext,
            Manifest.permission.ACCESS_COARSE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
    }

    override fun hasReadStoragePermission(): Boolean {
        // Before Marshmallow, permissions are granted at install time, so the check is skipped and
        // the method returns true.
        return !hasMarshmallow() || ContextCompat.checkSelfPermission(
            configStore.getConfig().applicationContext,
            Manifest.permission.READ_EXTERNAL_STORAGE) ==
            PackageManager.PERMISSION_GRANTED
    }

    override fun hasLocationServicesAndLocationPermissions(): Boolean {
        return hasLocationOn() && hasLocationPermissions()
    }

    override fun hasLocationOn():Boolean {
        return locationProviderEnabled()
    }

    override fun setLocationPermissionsDeniedPermanently(value: Boolean) {
        // The edit is committed right away, so a later read returns the new value.
        sharedPref.keyValueStore.edit().put(locationPermissionKey, value).commit()
    }

    override fun areLocationPermissionsDeniedPermanently(): Boolean {
        // Returns false when the flag has never been written.
        return sharedPref.keyValueStore.getBool(locationPermissionKey, false)
    }

    private fun locationProviderEnabled(): Boolean {
        val locationManager = configStore.getConfig().applicationContext.getSystemService(Context.LOCATION_SERVICE) as? LocationManager

        // From Pie on, isLocationEnabled reports the device-wide location switch directly. A null
        // manager gives false.
        if (hasPie())
            return locationManager?.isLocationEnabled ?: false

        // Before Pie, location counts as on if either the GPS or the network provider is enabled.
        // Each lookup has its own try, so an exception from one leaves the other's result intact.
        var gpsEnabled = false
        var networkEnabled = false
        try {
            gpsEnabled = locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: false
        } catch (ex: Exception) {
            // just return false
        }

        try {
            networkEnabled = locationManager?.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ?: false
        } catch (ex: Exception) {
            // just return false
        }

        return gpsEnabled || networkEnabled
    }
}
