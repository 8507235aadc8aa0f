/*
 * Describes one session for Gson: the JSON id field maps to authToken, alongside the login token
 * and session id.
 */
package com.cylanix.android.awflows.api

import com.google.gson.annotations.SerializedName

data class SessionDocument(
        @SerializedName("id")
        val authToken: String,
        @SerializedName("login_token")
        val loginToken: String,
        @SerializedName("session_id")
        val sessionId: String
)
