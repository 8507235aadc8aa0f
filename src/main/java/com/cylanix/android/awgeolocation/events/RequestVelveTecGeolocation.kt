package com.cylanix.android.awgeolocation.events

import com.cylanix.android.awgeolocation.config.ProductArea

/**
 * An event that signifies that we want the VelveTecGeolocation retrieved.
 *
 * @param reason The reason why we want this Geolocation.
 */
data class RequestVelveTecGeolocation(
    val reason: String,
    val licenseName: String,
    val license: String,
    val userId: String,
    val sessionId: String,
    val region: String,
    val productArea: ProductArea
) {
    /**
     * Two requests match when license name, license, user, session and product area agree; reason
     * and region are deliberately not compared.
     */
    fun matchesRequest(other: RequestVelveTecGeolocation): Boolean {
        return licenseName == other.licenseName &&
            license == other.license &&
            userId == other.userId &&
            sessionId == other.sessionId &&
            productArea == other.productArea
    }
}
