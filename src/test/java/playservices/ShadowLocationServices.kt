/*
 * Points LocationServices' static factories at PlayServicesLocation, so the app gets its fused
 * location and settings clients from there when run in Robolectric. The Context and Activity
 * overloads are each replaced.
 */
package playservices

import android.app.Activity
import android.content.Context
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.SettingsClient
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** The host's Play services: LocationServices hands out the location stand-ins (robolectric.properties names it). */
@Implements(LocationServices::class)
class ShadowLocationServices {
    companion object {
        @JvmStatic @Implementation
        fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient =
            PlayServicesLocation.fusedLocationProviderClient(context)

        @JvmStatic @Implementation
        fun getSettingsClient(context: Context): SettingsClient = PlayServicesLocation.settingsClient(context)

        @JvmStatic @Implementation
        fun getFusedLocationProviderClient(activity: Activity): FusedLocationProviderClient =
            PlayServicesLocation.fusedLocationProviderClient(activity)

        @JvmStatic @Implementation
        fun getSettingsClient(activity: Activity): SettingsClient = PlayServicesLocation.settingsClient(activity)
    }
}
