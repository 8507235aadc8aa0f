package com.cylanix.android.awgeolocation.events

import com.cylanix.android.awgeolocation.config.ProductArea

/**
 * Request the last known geolocation status.
 */
data class FindLastKnownGeolocationStatus(
    val region: String?,
    val sessionId: String,
    val productArea: ProductArea,
)
