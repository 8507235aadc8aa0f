/*
 * Retry rules behind RetryPolicy. It retries 5xx responses and a fixed set of network, TLS and
 * parsing failures, and never retries because of an error-body code. maxRetryCount defaults to 3,
 * and the delay grows linearly with the attempt number. The three-argument canRetry defers to the
 * interface default, which decides how the single-argument checks are combined.
 */
package com.cylanix.android.awgeolocation.retrofit

import com.cylanix.android.awsdkutils.arch.utils.hasOreo
import com.google.gson.JsonParseException
import org.apache.http.conn.ConnectTimeoutException
import java.io.ObjectStreamException
import java.net.HttpRetryException
import java.net.ProtocolException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.net.UnknownServiceException
import java.nio.channels.InterruptedByTimeoutException
import java.text.ParseException
import java.util.concurrent.TimeoutException
import javax.net.ssl.SSLException
import okhttp3.internal.http2.ConnectionShutdownException

data class DefaultRetryPolicy(override val maxRetryCount:Int = 3, ): RetryPolicy {

    override fun canRetry(httpCode: Int?, errorBodyCode: String?, failure: Throwable?): Boolean
            = super.canRetry(httpCode, errorBodyCode, failure)

    override fun canRetry(httpCode: Int?): Boolean {
        // Null is not in the range, so a missing code is not retryable. For example, 503 retries
        // and 404 does not.
        return httpCode in 500..599
    }

    /**
     * The is checks match subclasses too, so SSLException also covers handshake failures and
     * SocketException covers connection errors derived from it.
     */
    override fun canRetry(failure: Throwable?): Boolean
            = failure is TimeoutException || failure is ConnectTimeoutException
            ||failure is SocketTimeoutException
            || failure is HttpRetryException
            || (failure is UnknownHostException)
            || (failure is ConnectionShutdownException)
            || (failure is ParseException)
            || (failure is JsonParseException)
            || (hasOreo() && failure is InterruptedByTimeoutException)
            || (failure is UnknownServiceException)
            || (failure is ObjectStreamException)
            || (failure is SocketException)
            || (failure is SSLException)
            || (failure is ProtocolException)


    override fun canRetry(errorBodyCode: String?): Boolean
            = false

    override fun delayForAttemptNumber(retryNumber:Int): Long
            = retryNumber.toLong() * 1000
}
