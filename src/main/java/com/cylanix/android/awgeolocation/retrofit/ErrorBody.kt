/*
 * Wraps a list of API errors and exposes the first one that is not empty. Instances come either
 * from a JSON error body or from a single code, message and summary.
 */
package com.cylanix.android.awgeolocation.retrofit

data class ErrorBody(val errors: ArrayList<Error>) {

    // First error that carries any content
    val error: Error?
        get() = errors.firstOrNull { !it.isEmpty() }

    companion object {

        @JvmStatic
        fun parse(errorBodyString: String?): ErrorBody? =
                try {
                    GsonProvider.errorGsonInstance.fromJson(errorBodyString, ErrorBody::class.java)
                } catch (e: Exception) {
                    null
                }

        fun with(code: String? = null,
                 message: String? = null,
                 summary: String? = null): ErrorBody = ErrorBody(
                arrayListOf(Error(code = code,
                                  message = message,
                                  summary = summary)))
    }

}
