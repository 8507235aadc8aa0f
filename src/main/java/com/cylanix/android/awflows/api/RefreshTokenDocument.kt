/*
 * Gson document holding one login token, read and written under the JSON key login_token.
 */
package com.cylanix.android.awflows.api

import com.google.gson.annotations.SerializedName

data class RefreshTokenDocument(
    @SerializedName("login_token")
    val loginToken: String
)
