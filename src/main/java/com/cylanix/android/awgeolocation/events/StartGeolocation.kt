package com.cylanix.android.awgeolocation.events

import com.cylanix.android.awgeolocation.config.ProductArea

/**
 * An event that starts the Geolocation process
 */
data class StartGeolocation(
    val reason: String,
    val region: String,
    val sessionId: String,
    val productArea: ProductArea
)
