/*
 * Checks location permission and asks the fused location provider for the last known location,
 * reporting through the caller's callbacks.
 */
package com.cylanix.android.awtmx

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import androidx.core.content.ContextCompat
import com.google.android.gms.location.LocationServices

/**
 * Device location through Google Play services' fused location provider.
 */
internal class LocationServicesWrapper : ILocationServicesWrapper {

    /**
     * Either fine or coarse permission is enough; any returns true on the first one granted.
     */
    override fun isPermissionGranted(context: Context): Boolean =
        listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).any {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }

    @Suppress("MissingPermission")
    override fun getLastLocation(
        context: Context,
        onSuccess: (Location?) -> Unit,
        onFailure: () -> Unit
    ) {
        // lastLocation can succeed with null when no location is known, hence the nullable
        // onSuccess. Both listeners run on the main thread.
        LocationServices.getFusedLocationProviderClient(context).lastLocation
            .addOnSuccessListener { onSuccess(it) }
            .addOnFailureListener { onFailure() }
    }
}
