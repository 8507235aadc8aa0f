/*
 * Event value holding region, session and product, all required non-null strings.
 */
package com.cylanix.android.awgeolocation.events

data class GeolocationAboutToExpire(
    val region: String,
    val sessionId: String,
    val product: String,
)
