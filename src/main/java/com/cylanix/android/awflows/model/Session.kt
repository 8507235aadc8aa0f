/*
 * Groups the session id, the user, and both tokens; sessionData gives a public snapshot built from
 * the auth JWT.
 */
package com.cylanix.android.awflows.model

internal data class Session(
    val sessionId: String,
    val authToken: IToken,
    val loginToken: IToken,
    val userId: String
) {
    val sessionData: SessionData by lazy {
        SessionData(sessionId, authToken.jwt, userId)
    }
}
