package com.cylanix.android.awgeolocation.events

/**
 * An event for when no successful JWT was found for a region, session and product.
 */
data class NoSuccessfulJWTFound(
    val region: String,
    val sessionId: String,
    val product: String
)
