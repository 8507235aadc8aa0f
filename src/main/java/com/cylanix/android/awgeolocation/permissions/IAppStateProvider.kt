/*
 * Permission and location-state queries, plus a persisted permanently-denied flag that callers set
 * and read back.
 */
package com.cylanix.android.awgeolocation.permissions

interface IAppStateProvider {
    fun hasLocationPermissions(): Boolean
    fun hasLocationOn(): Boolean
    fun hasLocationServicesAndLocationPermissions(): Boolean
    fun setLocationPermissionsDeniedPermanently(value: Boolean)
    fun areLocationPermissionsDeniedPermanently(): Boolean
    fun hasReadStoragePermission(): Boolean
}
