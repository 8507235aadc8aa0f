/*
 * Turns Retrofit callbacks into event-bus posts: each completion becomes either an
 * OnSuccessfulResponse or an OnFailedResponse, followed by a LogEvent. onResponse and onFailure
 * are final, so subclasses change behaviour only through the two process hooks. The tag and class
 * given at construction are stamped on every posted event so subscribers can match results to
 * requests.
 */
package com.cylanix.android.awgeolocation.retrofit

import com.cylanix.android.awgeolocation.events.LogEvent
import com.cylanix.android.awgeolocation.utils.GeoUtilsAuthStatus
import com.cylanix.android.awgeolocation.utils.GeoUtilsAuthStatusChecker
import com.cylanix.android.awsdkutils.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

open class PlainAPICallback<T : Any>(
    protected val bus: EventBus,
    protected val tag: Any? = null,
    private val authChecker: GeoUtilsAuthStatusChecker,
    protected val clazz: Class<T>
): Callback<T> {

    companion object {
        @JvmStatic
        inline fun <reified B : Any> create(
            bus: EventBus,
            tag: Any? = null
        ): PlainAPICallback<B> {
            // The reified type parameter supplies the Class, so create<Foo>(bus) builds a callback
            // whose events carry Foo::class.java, with an auth checker built from the same bus.
            val checker = GeoUtilsAuthStatusChecker.create(bus)
            return PlainAPICallback(bus, tag, checker, B::class.java)
        }
    }

    final override fun onResponse(call: Call<T>?, response: Response<T>?) {
        // A 2xx status with a null body, such as a 204, falls into the failure branch; inside the
        // success branch the non-null assertion cannot trip.
        if (response != null && response.isSuccessfulWithBody()) {
            processSuccessfulResponse(response.body()!!)
        } else {
            // The error body stream can be read only once; a null response passes null to the
            // parser.
            val errorBody = ErrorBody.parse(response?.errorBody()?.string())
            // Auth status is taken from the raw OkHttp response for every unsuccessful response,
            // not only for auth errors.
            val authStatus = authChecker.checkResponseAuthStatus(response?.raw())
            processFailureResponse(
                call = call,
                httpCode = response?.code(),
                authStatus = authStatus,
                errorBody = errorBody
            )
        }
    }

    final override fun onFailure(call: Call<T>?, t: Throwable?) {
        // Transport failures carry only the exception; code, error body and auth status stay null.
        processFailureResponse(call = call, exception = t)
    }

    open fun processFailureResponse(
        call: Call<T>?,
        httpCode: Int? = null,
        authStatus: GeoUtilsAuthStatus? = null,
        errorBody: ErrorBody? = null,
        exception: Throwable? = null
        ) {
            bus.post(
                OnFailedResponse(
                    errorBody = errorBody,
                    httpErrorCode = httpCode,
                    exception = exception,
                    authStatus = authStatus,
                    requestTag = tag,
                    clazz = clazz
                ))
            // The log event is posted after the failure event, so it never precedes the outcome it
            // describes.
            bus.post(LogEvent("ProcessFailureResponse", mapOf(
                Pair("class", "$clazz"),
                Pair("tag", "$tag")
            )))
    }

    open fun processSuccessfulResponse(body: T) {
        bus.post(
            OnSuccessfulResponse(
                body = body,
                requestTag = tag,
                clazz = clazz
            ))
        bus.post(LogEvent("ProcessSuccessfulResponse", mapOf(
            Pair("class", "$clazz")
        )))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PlainAPICallback<*>

        // authChecker is left out of equality and hashing, so callbacks that differ only in their
        // checker compare equal.
        if (bus != other.bus) return false
        if (tag != other.tag) return false
        if (clazz != other.clazz) return false
        return true
    }

    override fun hashCode(): Int {
        var result = bus.hashCode()
        result = 31 * result + (tag?.hashCode() ?: 0)
        result = 31 * result + clazz.hashCode()
        return result
    }

    override fun toString(): String {
        return "PlainAPICallback<${clazz.simpleName}>(bus=$bus, tag=$tag)"
    }
}
