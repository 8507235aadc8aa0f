/*
 * Public plain-string view of a session, built by Session.sessionData.
 */
package com.cylanix.android.awflows.model

data class SessionData(
    val sessionId: String,
    val authToken: String,
    val userId: String,
)
