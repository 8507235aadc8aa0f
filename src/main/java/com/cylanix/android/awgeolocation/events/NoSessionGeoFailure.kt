package com.cylanix.android.awgeolocation.events

/**
 * An Event for a geolocation failure when no session is available.
 */
object NoSessionGeoFailure
