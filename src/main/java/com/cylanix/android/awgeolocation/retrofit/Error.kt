/*
 * Gson model for API error bodies that accepts several spellings of each field. isEmpty ignores
 * description, so a body with only a description still counts as empty.
 */
package com.cylanix.android.awgeolocation.retrofit

import com.google.gson.annotations.SerializedName

data class Error(
    @SerializedName(value = "error_code", alternate = ["code", "errorCode"])
    val code: String? = null,
    @SerializedName(
        value = "error_message", alternate = [
            "message"
        ]
    )
    val message: String? = null,
    @SerializedName(
        value = "error_summary", alternate = [
            "summary"
        ]
    )
    val summary: String? = null,
    @SerializedName(
        value = "error_description", alternate = [
            "description"
        ]
    )
    val description: String? = null
) {
    internal fun isEmpty(): Boolean {
        return code.isNullOrBlank() && message.isNullOrBlank() && summary.isNullOrBlank()
    }
}
