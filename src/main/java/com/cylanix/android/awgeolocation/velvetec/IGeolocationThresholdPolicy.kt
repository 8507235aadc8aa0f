package com.cylanix.android.awgeolocation.velvetec

/**
 * A policy interface to handle geolocation threshold logic
 */
interface IGeolocationThresholdPolicy {
    /**
     * Number of attempts recorded so far, which reset() clears.
     */
    fun attempts(): Int
    /**
     * The max attempt retry count
     */
    val maxRetryCount: Int

    /**
     * @return True if the threshold has been breached
     */
    fun hasReachedThreshold(): Boolean

    /**
     * Reset all attempts
     */
    fun reset()
}
