package com.cylanix.android.awgeolocation.events

/**
 * An event that notifies that we have a sessionId and userId available to us.
 *
 * @param hasChanged whether the SessionId differs from the one previously known.
 */
data class SessionAvailable(
    val sessionId: String,
    val userId: String,
    val hasChanged: Boolean = false
)
