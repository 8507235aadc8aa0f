/*
 * Combines a list of policies into one, so a single client can send each web view callback to all
 * of them in list order. An override check is true if any policy returns true. Interception
 * returns the first non-null response, and every other callback is forwarded to each policy in
 * turn.
 */
package com.cylanix.android.awwebview.policies

import android.annotation.TargetApi
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

class MultiWebViewPolicy(private val policies: List<IWebViewPolicy>) : IWebViewPolicy {
    /**
     * map calls every policy before any result is checked, so each policy sees the URL even after
     * an earlier one returned true. An empty list gives false.
     */
    override fun shouldOverrideUrlLoading(url: String?): Boolean =
        policies.map { it.shouldOverrideUrlLoading(url) }.any { it }

    override fun shouldOverrideUrlLoading(request: WebResourceRequest?): Boolean =
        policies.map { it.shouldOverrideUrlLoading(request) }.any { it }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) =
        policies.forEach { it.doUpdateVisitedHistory(view, url, isReload) }

    /**
     * Stops at the first policy that returns a response, so later policies are not asked. The
     * result is null if none responds or the list is empty.
     */
    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? = policies.firstNotNullOfOrNull { it.shouldInterceptRequest(view, request) }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) = policies.forEach { it.onReceivedHttpError(view, request, errorResponse) }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) = policies.forEach { it.onReceivedError(view, request, error) }

    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) = policies.forEach { it.onReceivedError(view, errorCode, description, failingUrl) }

    /**
     * Every policy receives the same handler object, so more than one may act on the same error.
     */
    override fun onReceivedSslError(
        view: WebView?,
        handler: SslErrorHandler?,
        error: SslError?
    ) = policies.forEach {
        it.onReceivedSslError(view, handler, error)
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ) {
        policies.forEach {
            it.onShowFileChooser(webView, filePathCallback, fileChooserParams)
        }
    }
}
