/*
 * Builds the response by wrapping the body bytes in an in-memory stream. The platform constructor
 * rejects 3xx status codes and an empty reason phrase with an exception.
 */
package com.cylanix.android.awwebview.tools

import android.webkit.WebResourceResponse

class WebResourceResponseProvider : IWebResourceResponseProvider {
    override fun getResponse(
        mimeType: String,
        encoding: String,
        statusCode: Int,
        reasonPhrase: String,
        responseHeaders: Map<String, String>,
        data: ByteArray
    ): WebResourceResponse {
        return WebResourceResponse(
            mimeType,
            encoding,
            statusCode,
            reasonPhrase,
            responseHeaders,
            data.inputStream()
        )
    }
}
