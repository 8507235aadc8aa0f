/*
 * Handles calls to the "analytics" module, where "log-event" is the only supported method. It
 * reads eventName, vendorTag and the optional data from the query map. It rejects absent names
 * first, then blank names or data that is not a JSON object, and only then passes the values to
 * logEvent and returns Success. Each failure result lists every offending parameter, so callers
 * see all the problems at once.
 */
package com.cylanix.android.awwebview.urlscheme

import com.cylanix.android.awwebview.IIWAUseCase
import org.json.JSONException
import org.json.JSONObject

class AnalyticsUrlSchemeModule(
    private val iwaUseCase: IIWAUseCase
) : IUrlSchemeModule {

    override val identifier = "analytics"
    override val version = 1

    private val logEventMethod = "log-event"
    private val eventNameParam = "eventName"
    private val vendorTagParam = "vendorTag"
    private val dataParam = "data"

    override fun handle(
        method: String,
        queryParams: Map<String, String?>
    ) = when (method) {
        logEventMethod -> {
            val eventName = queryParams[eventNameParam]
            val vendorTag = queryParams[vendorTagParam]
            // Missing parameters are checked before invalid ones, so a null name is reported as
            // missing and never as invalid. For example, eventName "tap", vendorTag " " and data
            // "[1]" yield InvalidQueryParams listing vendorTag and data.
            queryParams[dataParam].let { data ->
                if (eventName == null || vendorTag == null) {
                    resultMissingQueryParams(eventName, vendorTag)
                } else if (eventName.isBlank() || vendorTag.isBlank() || (data != null && !data.isValidJson())) {
                    resultInvalidQueryParams(eventName, vendorTag, data)
                } else {
                    iwaUseCase.logEvent(eventName, data, vendorTag)
                    UrlSchemeResult.Success
                }
            }
        }
        else -> {
            UrlSchemeResult.Failure.MethodNotFound(
                method = method
            )
        }
    }

    private fun resultInvalidQueryParams(
        eventName: String,
        vendorTag: String,
        data: String?
    ) = UrlSchemeResult.Failure.InvalidQueryParams(
        method = logEventMethod,
        queryParams = buildList {
            if (eventName.isBlank()) add(eventNameParam)
            if (vendorTag.isBlank()) add(vendorTagParam)
            if (data != null && !data.isValidJson()) add(dataParam)
        }
    )

    private fun resultMissingQueryParams(
        eventName: String?,
        vendorTag: String?
    ) = UrlSchemeResult.Failure.MissingQueryParams(
        method = logEventMethod,
        queryParams = buildList {
            if (eventName == null) add(eventNameParam)
            if (vendorTag == null) add(vendorTagParam)
        }
    )
}

/**
 * Accepts only text that parses as a JSON object, so a JSON array or a bare value returns false.
 */
private fun String.isValidJson(): Boolean = try {
    JSONObject(this)
    true
} catch (exception: JSONException) {
    false
}
