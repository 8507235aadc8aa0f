/*
 * Mutable attempt counter; starting from zero, canRetry(3) holds after zero, one or two inc calls.
 */
package com.cylanix.android.awgeolocation.utils

data class GeoUtilsRetryCounter(private var retryCount: Int = 0) {
    fun canRetry(maxAttempts: Int) : Boolean = retryCount < maxAttempts
    fun inc() { retryCount += 1 }
    fun attempt() : Int = retryCount
    fun reset() { retryCount = 0 }
}
