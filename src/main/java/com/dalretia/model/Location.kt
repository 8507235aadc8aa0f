/*
 * Holds an optional state and coordinates, checks that all three are present, and compares
 * coordinates with a platform location.
 */
package com.dalretia.model

data class Location(
    var state: String? = null,
    var longitude: Double?,
    var latitude: Double?) {

    fun isValid(): Boolean {
        return !(state == null || longitude == null || latitude == null)
    }

    fun isSameAs(location: android.location.Location): Boolean {
        return longitude == location.longitude && latitude == location.latitude
    }
}
