/*
 * Holds the user, auth token and session identifiers for one geolocation session, with a validity
 * check and a string form for logging.
 */
package com.cylanix.android.awgeolocation.session

import com.cylanix.android.awgeolocation.utils.ellipsizeMiddle
import com.cylanix.android.awsdkutils.arch.utils.isNotNullOrBlank

class GeolocationSession(
    val userId: String,
    val userAuthToken: String,
    val sessionId: String
) {
    /**
     * Any single field failing isNotNullOrBlank makes the whole session invalid.
     */
    internal fun isValid(): Boolean {
        return userId.isNotNullOrBlank() && userAuthToken.isNotNullOrBlank() && sessionId.isNotNullOrBlank()
    }

    override fun toString(): String {
        // Only the token goes through ellipsizeMiddle; the two ids print as stored.
        return "userId:$userId userAuthToken:${userAuthToken.ellipsizeMiddle()} sessionId:$sessionId"
    }
}
