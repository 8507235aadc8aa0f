/*
 * Answers WebView requests whose scheme is cylanix-webview by passing the URL to an
 * IUrlSchemeHandler and turning its result into a plain-text response. All other requests fall
 * through to the WebView. Every answer, preflights included, is built by getResponse, which hands
 * the fixed headers to the injected response provider.
 */
package com.cylanix.android.awwebview.policies

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

import com.cylanix.android.awwebview.network.StatusCode
import com.cylanix.android.awwebview.tools.IWebResourceResponseProvider
import com.cylanix.android.awwebview.urlscheme.IUrlSchemeHandler
import com.cylanix.android.awwebview.urlscheme.UrlSchemeResult

/**
 * Intercept requests to the [UrlSchemePolicy] scheme `cylanix-webview`, and pass the details
 * to the provided [IUrlSchemeHandler] to handle, returning the result as the response.
 */
class UrlSchemePolicy(
    private val webResourceResponseProvider: IWebResourceResponseProvider,
    private val urlSchemeHandler: IUrlSchemeHandler
) : IWebViewPolicy {

    /**
     * Only requests with the cylanix-webview scheme are answered here; returning null lets the
     * WebView load every other request itself.
     */
    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        request ?: return null
        val uri = request.url ?: return null
        return when (uri.scheme) {
            "cylanix-webview" -> {
                // CORS preflight requests get the OK status with an empty body and never reach the
                // handler, so the handler only sees the requests that follow.
                if (request.method == "OPTIONS") {
                    getResponse(StatusCode.OK.code, StatusCode.OK.reason, "")
                } else {
                    // The handler receives the whole URL string, including the scheme.
                    val urlSchemeResult = urlSchemeHandler.handle(uri.toString())
                    // Only a Failure puts text in the body; any other result replies with its
                    // status code and an empty body.
                    val errorMessage = if (urlSchemeResult is UrlSchemeResult.Failure) {
                        urlSchemeResult.message
                    } else {
                        ""
                    }
                    getResponse(
                        urlSchemeResult.statusCode.code,
                        urlSchemeResult.statusCode.reason,
                        errorMessage
                    )
                }
            }
            else -> null
        }
    }

    /**
     * The CORS headers let a page from any origin read the reply, and no-store keeps the WebView
     * from caching it, so a repeated URL runs the handler again.
     */
    private fun getResponse(statusCode: Int, statusCodeReason: String, message: String): WebResourceResponse {
        return webResourceResponseProvider.getResponse(
            "text/plain",
            "utf-8",
            statusCode,
            statusCodeReason,
            mapOf(
                "Access-Control-Allow-Origin" to "*",
                "Access-Control-Allow-Headers" to "Content-Type",
                "Cache-Control" to "no-store"
            ),
            message.toByteArray(Charsets.UTF_8)
        )
    }
}
