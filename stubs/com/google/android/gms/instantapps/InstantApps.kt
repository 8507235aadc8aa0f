// Stand-in for Google Play services' InstantApps (play-services-instantapps, not served by any
// registry here): it asks the platform's package manager.
package com.google.android.gms.instantapps

import android.content.Context

object InstantApps {
    @JvmStatic
    fun getPackageManagerCompat(context: Context): PackageManagerCompat = PackageManagerCompat(context)
}

class PackageManagerCompat(private val context: Context) {
    val isInstantApp: Boolean get() = context.packageManager.isInstantApp
}
