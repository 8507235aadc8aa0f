package com.cylanix.android.awgeolocation.events

/**
 * A SDK Util event that notifies all listeners that a geolocation is in progress
 */
data class StickyVelveTecInProgress(
    val region: String,
    val product: String
)
