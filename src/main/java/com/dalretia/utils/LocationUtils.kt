/*
 * Checks location permission and provider state. It also turns a platform location into the app's
 * Location model, with a state name from reverse geocoding.
 */
package com.dalretia.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.LocationManager

import androidx.core.content.ContextCompat

import com.dalretia.model.Location

import java.io.IOException

object LocationUtils {

    fun isAccessFineLocationGranted(context: Context) =
        ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED


    fun isLocationEnabled(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // True when either the GPS or the network provider is enabled.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    /**
     * A null location gives null. Otherwise a Location with the coordinates is always returned,
     * with state left unset when geocoding finds nothing or throws.
     */
    fun reverseGeocodeLocation(
        geoCoder: Geocoder, location: android.location.Location?, log: Logger? = null
    ): Location? = location?.let {
        val data = Location(
            latitude = it.latitude,
            longitude = it.longitude
        )

        try {
            geoCoder.getFromLocation(it.latitude, it.longitude, 1).let { geocodedAddressList ->
                if (!geocodedAddressList.isNullOrEmpty()) {
                    // Only the first of at most one result is used. Its adminArea is looked up in
                    // unitedStatesAbbreviations and kept unchanged when the map has no entry for
                    // it.
                    data.state = StringUtils.unitedStatesAbbreviations[geocodedAddressList[0].adminArea]
                    if (data.state == null) {
                        data.state = geocodedAddressList[0].adminArea
                    }
                } else {
                    log?.e("GeoCoder couldn't find address.")
                }
            }
        } catch (e: IOException) {
            log?.e("GeoCoder found an issue and malfunctioned. Exception: ${e.message}")
        }

        data
    }
}
