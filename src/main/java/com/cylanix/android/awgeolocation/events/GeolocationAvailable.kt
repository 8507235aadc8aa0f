package com.cylanix.android.awgeolocation.events

/**
 * Data object for sending a new JWT
 *
 * @property jwt the JWT
 * @property licenseName the license name
 * @property product the product area
 */
data class GeolocationAvailable(val jwt: String, val licenseName: String, val product: String)
