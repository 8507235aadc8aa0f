/*
 * Forwards each navigation, history, request and error event from the WebView to one
 * MultiWebViewPolicy, so the policy alone decides how they are handled.
 */
package com.cylanix.android.awwebview

import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.cylanix.android.awwebview.policies.MultiWebViewPolicy

class AWWebViewClient(private val policy: MultiWebViewPolicy) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // The URL-string check runs first. Because of short-circuiting, the request-based check
        // runs only when it returns false. A null request passes null to both checks.
        return policy.shouldOverrideUrlLoading(request?.url?.toString()) ||
                policy.shouldOverrideUrlLoading(request)
    }

    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        policy.doUpdateVisitedHistory(view, url, isReload)
    }

    override fun shouldInterceptRequest(
            view: WebView?,
            request: WebResourceRequest?
    ): WebResourceResponse? {
        return policy.shouldInterceptRequest(view, request)
    }

    override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
    ) {
        policy.onReceivedHttpError(view, request, errorResponse)
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        policy.onReceivedError(view, request, error)
    }

    /**
     * The older error overload is forwarded as well, so the policy gets errors whichever variant
     * the platform calls.
     */
    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        policy.onReceivedError(view, errorCode, description, failingUrl)
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        policy.onReceivedSslError(view, handler, error)
        // The superclass call runs after the policy, and the default WebViewClient implementation
        // cancels the handler.
        super.onReceivedSslError(view, handler, error)
    }
}
