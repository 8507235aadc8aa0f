/*
 * Carries one failed request outcome as an event, holding whichever of an HTTP code, parsed error
 * body, thrown exception or auth status the failure produced. The query helpers let subscribers
 * classify a failure without unpacking the nullable fields themselves. The value-based equals and
 * hashCode make two failures with the same fields compare equal.
 */
package com.cylanix.android.awgeolocation.retrofit

import com.cylanix.android.awgeolocation.utils.GeoUtilsAuthStatus
import com.cylanix.android.awsdkutils.eventbus.GenericBase
import java.net.ConnectException
import java.net.SocketTimeoutException
import org.apache.http.conn.ConnectTimeoutException

class OnFailedResponse<T>(
    val errorBody: ErrorBody? = null,
    val httpErrorCode: Int? = null,
    val exception: Throwable? = null,
    val authStatus: GeoUtilsAuthStatus? = null,
    override val requestTag: Any? = null,
    val retriableFailure: Boolean = false,
    clazz: Class<T>
    ) : GenericBase<T>(clazz), TagProvider {
    /**
     * True for connect timeouts, socket read timeouts and refused connections; an HTTP error with
     * no exception gives false.
     */
    val isConnectionException get() = exception is ConnectTimeoutException ||
            exception is SocketTimeoutException || exception is ConnectException

    /**
     * A missing code yields false, so hasHTTPCode(404) on a transport failure returns false rather
     * than throwing.
     */
    fun hasHTTPCode(code: Int) = httpErrorCode?.equals(code) ?: false
    /**
     * The nullable-receiver equals lets a failure with no error body or no error inside it return
     * false instead of throwing.
     */
    fun hasErrorCode(code: String) = errorBody?.error?.code.equals(code)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as OnFailedResponse<*>

        if (errorBody != other.errorBody) return false
        if (httpErrorCode != other.httpErrorCode) return false
        if (exception != other.exception) return false
        if (authStatus != other.authStatus) return false
        if (requestTag != other.requestTag) return false
        if (retriableFailure != other.retriableFailure) return false
        // The type argument's class also takes part in equality, so failures for different
        // response types never compare equal.
        if (clazz != other.clazz) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (errorBody?.hashCode() ?: 0)
        result = 31 * result + (httpErrorCode ?: 0)
        result = 31 * result + (exception?.hashCode() ?: 0)
        result = 31 * result + (authStatus?.hashCode() ?: 0)
        result = 31 * result + (requestTag?.hashCode() ?: 0)
        result = 31 * result + retriableFailure.hashCode()
        result = 31 * result + super.hashCode()
        return result
    }

    override fun toString(): String {
        return "OnFailedResponse<${clazz.simpleName}>(errorBody=$errorBody, httpErrorCode=$httpErrorCode, " +
                "exception=$exception, authStatus=$authStatus, requestTag=$requestTag, " +
                "retriableFailure=$retriableFailure)"
    }
}
