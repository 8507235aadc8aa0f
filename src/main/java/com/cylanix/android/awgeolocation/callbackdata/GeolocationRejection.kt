package com.cylanix.android.awgeolocation.callbackdata

/**
 * The reason the request was blocked
 *
 * @property message is the customer friendly message
 * @property troubleshooters is the list of predefined steps to take to fix the rejection
 */
data class GeolocationRejection(val message: String, val troubleshooters: List<Troubleshooter>) {

    /**
     * Unlike the generated data class form, this quotes the message, so an empty or space-padded
     * message stays visible in logs.
     */
    override fun toString(): String = "GeolocationRejection(message='$message', troubleshooters=$troubleshooters)"
}
