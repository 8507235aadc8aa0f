package com.cylanix.android.awgeolocation.velvetec

import com.cylanix.android.awgeolocation.utils.GeoUtilsRetryCounter

/**
 * A policy for setting thresholds for geolocation retries
 *
 * @property maxRetryCount The maximum count of retry attempts
 */
internal data class GeolocationThresholdPolicy(
    override val maxRetryCount: Int = 3,
    val counter: GeoUtilsRetryCounter
) : IGeolocationThresholdPolicy {
    override fun attempts(): Int {
        return counter.attempt()
    }

    /**
     * @return True if the threshold has been breached, if false, will increment attempt count
     */
    override fun hasReachedThreshold(): Boolean {
        // Checking also counts an attempt. Each false result increments the counter, so repeated
        // calls move towards maxRetryCount, which defaults to 3.
        return when (counter.canRetry(maxRetryCount)) {
            true -> {
                counter.inc()
                false
            }

            false -> {
                true
            }
        }
    }

    override fun reset() {
        counter.reset()
    }
}
