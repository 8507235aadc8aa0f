package com.cylanix.android.awgeolocation.events

/**
 * This class is used to store geolocation failure details.
 */
data class GeolocationFailedDoc(
    val event: GeolocationFailedEvent,
    val region: String,
    val sessionId: String
)
