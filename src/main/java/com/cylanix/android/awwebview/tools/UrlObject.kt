/*
 * Splits a URL string into scheme, host, path and an insertion-ordered, editable map of query
 * parameters, then rebuilds a string from them in toString. Parsing runs once, in init, through
 * parse. Values are URL-decoded on the way in and encoded on the way out, while keys are never
 * decoded or encoded.
 */
package com.cylanix.android.awwebview.tools

import java.net.URLDecoder
import java.net.URLEncoder

internal class UrlObject private constructor(initialValue: String) {

    var hostComponent: String? = null

    var pathComponent: String? = null

    var scheme: String? = null

    val queryParameters: MutableMap<String, String?> = mutableMapOf()

    init {
        parseUrlString(initialValue)
    }

    fun appendQueryParameter(key: String, value: String): Boolean {
        // An existing key is never overwritten; the call returns false and leaves the map
        // unchanged.
        if (queryParameters.containsKey(key)) {
            return false
        }
        queryParameters[key] = value
        return true
    }

    fun replace(oldValue: String, newValue: String) {
        // Matching ignores case, and the scheme and query parameters are left untouched.
        pathComponent = pathComponent?.replace(oldValue, newValue, true)
        hostComponent = hostComponent?.replace(oldValue, newValue, true)
    }

    fun getPathSegments() = pathComponent?.split("/")

    override fun toString(): String {
        var result = "${scheme}://${hostComponent}"
        if (pathComponent != null) {
            result += "/${pathComponent}"
        }
        queryParameters.forEach { (key, value) ->
            result += if (queryParameters.keys.first() == key) "?" else "&"
            result += if (value == null) key else "$key=${URLEncoder.encode(value, "utf-8")}"
        }
        return result
    }

    private fun parseUrlString(urlString: String) {
        val splitUrl = urlString.split("://", limit = 2)
        if (splitUrl.size < 2) { return }
        scheme = splitUrl[0]

        // Only the text between the first and second '?' becomes the query; anything after a
        // second '?' is dropped.
        val querySplit = splitUrl[1].split("?")
        val urlWithoutQueries = querySplit[0]
        val urlWithoutQueriesSplit = urlWithoutQueries.split("/", limit = 2)
        hostComponent = urlWithoutQueriesSplit[0]
        if (urlWithoutQueriesSplit.size > 1) {
            pathComponent = urlWithoutQueriesSplit[1]
        }
        // ensure there are query params
        if (querySplit.size <= 1) { return }

        // parse query params
        val queryParams = querySplit[1]
        queryParams.split("&").map {
            val queryKeyValue = it.split("=")
            if (queryKeyValue.size == 1) {
                queryKeyValue[0] to null
            } else if (queryKeyValue.size == 2) {
                queryKeyValue[0] to queryKeyValue[1]
            } else {
                // A pair with more than one '=', such as "a=b=c", is discarded, while a bare key
                // such as "f" is kept with a null value.
                null
            }
        }.filterNotNull().forEach {
            queryParameters[it.first] = it.second?.let { value ->
                URLDecoder.decode(value, "utf-8")
            }
        }
    }

    companion object {
        fun parse(urlString: String): UrlObject {
            return UrlObject(urlString)
        }
    }
}
