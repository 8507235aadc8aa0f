package com.cylanix.android.awgeolocation.events

/**
 * The geolocation fetch does not work when using the Client-Auth api
 */
object ClientAuthGeoFailure
