package com.cylanix.android.awgeolocation.events

/**
 * An event that asks for a VelveTec payload to be validated.
 */
data class RequestValidateGeolocation(
    val velvetecPayload: String,
    val valuesForPayload: RequestVelveTecGeolocation
)
