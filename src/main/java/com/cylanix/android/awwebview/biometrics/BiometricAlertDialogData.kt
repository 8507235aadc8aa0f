/*
 * Holds optional text overrides for the biometric promotion dialog; a null field makes the dialog
 * use its default string resource.
 */
package com.cylanix.android.awwebview.biometrics

import org.json.JSONException
import org.json.JSONObject

data class BiometricAlertDialogData(
    val title: String?,
    val message: String?,
    val okButtonText: String?,
    val cancelButtonText: String?
) {
    companion object {
        /**
         * getString throws JSONException if any of the four keys is missing, so all four must be
         * present for parsing to succeed.
         */
        @Throws(JSONException::class)
        fun fromJSONObject(jsonObject: JSONObject): BiometricAlertDialogData {
            return BiometricAlertDialogData(
                title = jsonObject.getString("title"),
                message = jsonObject.getString("message"),
                okButtonText = jsonObject.getString("okButtonText"),
                cancelButtonText = jsonObject.getString("cancelButtonText")
            )
        }
    }
}
