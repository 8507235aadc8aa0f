package com.cylanix.android.awgeolocation.events

/**
 * Data object for when we want to invalidate currently valid geolocation license
 *
 * @property reason the reason message
 * @property licenseName the name of the currently valid license - can be null
 */
data class InvalidateCurrentGeolocation(val reason: String, val licenseName: String?)
