/*
 * Data class carrying reason, region, session id and product area; equality compares all four
 * fields.
 */
package com.cylanix.android.awgeolocation.events

import com.cylanix.android.awgeolocation.config.ProductArea

data class StartVelveTecGeolocation(
    val reason: String,
    val region: String,
    val sessionId: String,
    val productArea: ProductArea
)
