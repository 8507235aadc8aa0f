/*
 * Carries an optional rule string, defaulting to null when omitted.
 */
package com.cylanix.android.awgeolocation.usecases

data class GeolocationThresholdReached(
    val rule: String? = null
)
