package com.cylanix.android.awgeolocation.events

/**
 * This class is used to store geolocation failure details.
 * @property errorCode the error code
 * @property errorJSON the error message which is in JSON format
 */
data class GeolocationFailedEvent(
    val errorCode: Int,
    val errorJSON: GeolocationFailedErrorMessage
)
