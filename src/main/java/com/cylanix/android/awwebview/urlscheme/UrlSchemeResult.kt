/*
 * Models every outcome of URL scheme handling, and each outcome carries a StatusCode. Failures
 * also carry a readable message built from their own fields.
 */
package com.cylanix.android.awwebview.urlscheme

import com.cylanix.android.awwebview.network.StatusCode

sealed class UrlSchemeResult(
    val statusCode: StatusCode
) {
    object Success : UrlSchemeResult(
        statusCode = StatusCode.OK
    )

    /**
     * Failure passes its status code to the base class and adds a message. MalformedUrl is
     * BadRequest, an unknown module or method is NotFound, and parameter problems are
     * UnprocessableEntity.
     */
    sealed class Failure(
        statusCode: StatusCode,
        val message: String
    ) : UrlSchemeResult(
        statusCode
    ) {
        object MalformedUrl : Failure(
            statusCode = StatusCode.BadRequest,
            message = "Malformed URL"
        )

        data class ModuleNotFound(val module: String) : Failure(
            statusCode = StatusCode.NotFound,
            message = "Module '$module' not found"
        )

        data class MethodNotFound(val method: String) : Failure(
            statusCode = StatusCode.NotFound,
            message = "Method '$method' not found"
        )

        /**
         * The message joins the names with commas. For example, method "log-event" with
         * [eventName, vendorTag] gives "Method 'log-event' requires query params [eventName,
         * vendorTag]".
         */
        data class MissingQueryParams(
            val method: String,
            val queryParams: List<String>
        ) : Failure(
            statusCode = StatusCode.UnprocessableEntity,
            message = "Method '$method' requires query params [${queryParams.joinToString()}]"
        )

        data class InvalidQueryParams(
            val method: String,
            val queryParams: List<String>
        ) : Failure(
            statusCode = StatusCode.UnprocessableEntity,
            message = "Invalid query params [${queryParams.joinToString()}] for method '$method'"
        )
    }
}
