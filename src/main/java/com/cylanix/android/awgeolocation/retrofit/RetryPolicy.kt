/*
 * Decides whether a failed request may be retried and how long to wait before each attempt.
 */
package com.cylanix.android.awgeolocation.retrofit

interface RetryPolicy {

    val maxRetryCount: Int

    /**
     * Any one accepting input is enough; evaluation stops at the first overload that accepts.
     */
    fun canRetry(
        httpCode: Int?,
        errorBodyCode: String?,
        failure: Throwable?
    ) =
        canRetry(httpCode) || canRetry(errorBodyCode) || canRetry(failure)


    fun canRetry(httpCode: Int?): Boolean
    fun canRetry(errorBodyCode: String?): Boolean
    fun canRetry(failure: Throwable?): Boolean
    fun delayForAttemptNumber(count: Int): Long
}
