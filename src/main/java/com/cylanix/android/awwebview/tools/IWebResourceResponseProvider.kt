/*
 * Builds a WebResourceResponse from a MIME type, encoding, status line, headers and raw body
 * bytes.
 */
package com.cylanix.android.awwebview.tools

import android.webkit.WebResourceResponse

interface IWebResourceResponseProvider {
    fun getResponse(
        mimeType: String,
        encoding: String,
        statusCode: Int,
        reasonPhrase: String,
        responseHeaders: Map<String, String>,
        data: ByteArray
    ): WebResourceResponse
}
