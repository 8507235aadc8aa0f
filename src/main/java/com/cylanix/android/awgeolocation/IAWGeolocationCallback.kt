package com.cylanix.android.awgeolocation

import com.cylanix.android.awgeolocation.callbackdata.GeolocationError
import com.cylanix.android.awgeolocation.callbackdata.GeolocationRejection

/**
 * Callback-like interface for geolocation responses.
 */
interface IAWGeolocationCallback {
    /**
     * This is called if we are fairly certain that the location of the device has
     * changed (betting is typically not allowed in their region).
     *
     * If this
     * happens, the app should respond by switching to a mode that does not involve
     * the use of interactive geolocation gameplay.
     */
    @JvmSuppressWildcards
    fun geolocationRejected(region: String, product: String, rejection: GeolocationRejection)

    /**
     * At various points in time, we may not be able to locate the user. When this
     * happens, we should generally fall back to an offline mode.
     */
    @JvmSuppressWildcards
    fun locationFailure(region: String?, product: String?, error: GeolocationError)

    /**
     * This is when we pass geolocation checks. The region we're getting passed in
     * now will reflect the user's location when the geolocation payload initiated
     * the process, not necessarily their current location (in the case of a
     * geolocation payload changing).
     *
     * This contains the newly created JWT.
     */
    @JvmSuppressWildcards
    fun geolocationPassed(region: String, product: String, jwt: String)

    /**
     * As API requests can be lengthy, it is important to let the app developer know
     * when a location is being fetched.
     *
     * This can be used for displaying an information message or page in the UI.
     */
    @JvmSuppressWildcards
    fun locationInProgress(region: String?, product: String?)

    /**
     * This is the same as geolocationPassed, but only contains region information.
     * This is present for added compatibility as it was the only way to return region
     * information previously.
     */
    @Deprecated(message = "Deprecated in 1.1.0", replaceWith = ReplaceWith("geolocationPassed(region: String, jwt: String)"), level = DeprecationLevel.WARNING)
    fun geolocationPassed(region: String) {}

    /**
     * Log an event to signal interesting information. Event names are any string
     * and the property dictionary can be used to tie metadata to the event.
     */
    @JvmSuppressWildcards
    fun logEvent(name: String, properties: Map<String, String> = mapOf()) {}
}
