package com.cylanix.android.awgeolocation.events

import java.util.UUID

/**
 * The user needs to be geolocated
 */
data class GeolocateUser(val reason: String) {
    /**
     * Not a constructor property, so equals, hashCode and copy ignore it.
     */
    val id: String = UUID.randomUUID().toString()
}
