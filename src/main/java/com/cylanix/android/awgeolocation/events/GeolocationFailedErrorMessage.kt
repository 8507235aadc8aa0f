package com.cylanix.android.awgeolocation.events

import com.cylanix.android.awgeolocation.retrofit.GsonProvider

/**
 * Provide information about "geolocation failed" error.
 *
 * @property title the title
 * @property message the message
 */
data class GeolocationFailedErrorMessage(
    var title: String? = null,
    val message: String? = null,
    val rule: String? = null,
    val retry: Boolean? = null
) {
    /**
     * Serializes with the shared simple Gson instance, so renaming properties may change the
     * emitted JSON.
     */
    fun toJSON(): String {
        return GsonProvider.simpleGsonInstance.toJson(this)
    }
}
