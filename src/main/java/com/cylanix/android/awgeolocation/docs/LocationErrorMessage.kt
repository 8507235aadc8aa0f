package com.cylanix.android.awgeolocation.docs

import com.cylanix.android.awsdkutils.arch.utils.isNotNullOrBlank
import com.google.gson.annotations.SerializedName

/**
 * Gson reads helpLink and optInLink from the "help" and "opt_in" keys; every field is nullable, so
 * absent keys stay null.
 */
data class LocationErrorMessage(
    val title: String? = null, // Error Screen back button
    val message: String? = null, // Error Screen message
    val rule: String? = null, // Log identifier
    val retry: Boolean? = null, // Whether you can try again
    @SerializedName("help") val helpLink: String? = null, // Link that is used when the user selects help
    @SerializedName("opt_in") val optInLink: String? = null, // Link that is used when the user selects opt-in
) {
    // Returns true when the message is neither null nor blank.
    fun isEmpty(): Boolean = message.isNotNullOrBlank()
}
