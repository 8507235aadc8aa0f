/*
 * A Retrofit callback that, when a call fails, either sends a clone of the call again after a
 * delay or posts an OnFailedResponse to the event bus. The RetryPolicy decides whether that kind
 * of failure may be retried and how long to wait, and the GeoUtilsRetryCounter enforces the
 * attempt limit. Every retry passes this same callback, so later failures come back through the
 * same checks and share one counter.
 */
package com.cylanix.android.awgeolocation.api

import android.os.Handler
import android.os.Looper
import com.cylanix.android.awgeolocation.retrofit.DefaultRetryPolicy
import com.cylanix.android.awgeolocation.retrofit.ErrorBody
import com.cylanix.android.awgeolocation.retrofit.OnFailedResponse
import com.cylanix.android.awgeolocation.retrofit.PlainAPICallback
import com.cylanix.android.awgeolocation.retrofit.RetryPolicy
import com.cylanix.android.awgeolocation.utils.GeoUtilsAuthStatus
import com.cylanix.android.awgeolocation.utils.GeoUtilsAuthStatusChecker
import com.cylanix.android.awgeolocation.utils.GeoUtilsRetryCounter
import com.cylanix.android.awsdkutils.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback

/**
 * A retryable callback used to manage API call failures.
 *
 * @property retryPolicy decides whether to retry based on different failures
 * @property retryCounter increments each retry to support retry limits
 * @property bus is the Event bus where API call success / failures are posted to
 */
class RetryAPICallback<T :Any> (private val retryPolicy: RetryPolicy,
                                private val retryCounter: GeoUtilsRetryCounter,
                                bus: EventBus,
                                action: Any? = null,
                                authStateChecker: GeoUtilsAuthStatusChecker,
                                clazz: Class<T>
) : PlainAPICallback<T>(bus, action, authStateChecker, clazz) {

    override fun processFailureResponse (call: Call<T>?, httpCode: Int?, authStatus: GeoUtilsAuthStatus?, errorBody: ErrorBody?, exception: Throwable?) {
        // Depends only on the kind of failure; it is also sent in the failed event so listeners
        // can tell whether the failure was retryable.
        val canRetry = retryPolicy.canRetry(httpCode,errorBody?.error?.code,exception)
        val retry = retryCounter.canRetry(retryPolicy.maxRetryCount)
        // A Retrofit Call can run only once, hence the clone; a null call posts the failure even
        // when retries remain.
        if (call != null && retry && canRetry) retry(call.clone()) else bus.post(OnFailedResponse(errorBody, httpCode, exception, authStatus, tag,canRetry,clazz))
    }

    fun retry(call: Call<T>) {
        // The counter is raised before reading attempt(), so the delay matches the attempt about
        // to run.
        retryCounter.inc()
        call.enqueueAfter(this,retryPolicy.delayForAttemptNumber(retryCounter.attempt()))
    }

    companion object {

        /**
         * The reified B supplies the class object, and each call to create makes a new policy and
         * counter unless they are passed in.
         */
        @JvmStatic
        inline fun <reified B: Any> create(bus: EventBus, action: Any? = null, retryPolicy: RetryPolicy = DefaultRetryPolicy(), retryCounter: GeoUtilsRetryCounter = GeoUtilsRetryCounter()): RetryAPICallback<B> = RetryAPICallback(retryPolicy, retryCounter, bus, action,GeoUtilsAuthStatusChecker.create(bus),B::class.java)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as RetryAPICallback<*>

        if (retryPolicy != other.retryPolicy) return false
        if (retryCounter != other.retryCounter) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + retryPolicy.hashCode()
        result = 31 * result + retryCounter.hashCode()
        return result
    }

    override fun toString(): String = "RetryAPICallback<${this.clazz.simpleName}>(retryPolicy=$retryPolicy, retryCounter=$retryCounter, tag=$tag)"


}

/**
 * The enqueue waits on the main looper, so the calling thread is not blocked during the delay.
 */
fun <T> Call<T>.enqueueAfter(callback: Callback<T>, delay: Long) {
    // The enqueue is scheduled on the main looper after the delay, so the calling thread is not
    // blocked while waiting.
    Handler(Looper.getMainLooper()).postDelayed({ this.enqueue(callback) }, delay)
}
