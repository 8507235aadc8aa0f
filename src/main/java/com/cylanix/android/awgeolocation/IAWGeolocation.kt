package com.cylanix.android.awgeolocation

import com.cylanix.android.awgeolocation.config.GeolocationConfig

/**
 * The top level view. This abstracts away from the underlying implementation.
 */
interface IAWGeolocation {
    /**
     * Attempts to update the jurisdiction of the user for certain types of products.
     * Means that the same API can be used for all geolocation calls.
     *
     * It's expected that this is called when an action occurs that indicates that the
     * user's region information may be invalid (i.e. they have gone to a web-only
     * a web portal which has changed their location status, or on notification due to
     * a location changing).
     */
    @JvmSuppressWildcards
    fun locateUser(reason: String, force: Boolean = false)

    /**
     * This must be called before locate, and with valid configuration properties.
     */
    @JvmSuppressWildcards
    fun setConfig(config: GeolocationConfig): Boolean

    /**
     * This must be called before locate, and with a valid callback object.
     */
    @JvmSuppressWildcards
    fun setCallback(callback: IAWGeolocationCallback)
}
