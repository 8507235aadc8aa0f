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

/**
 * An [IWebViewPolicy] allows you to keep separate logic units acting on some particular scenario of
 * [WebViewClient]. Some examples could be logging in, handling deeplinks, filling a JS input, etc.
 */
interface IWebViewPolicy {
    /**
     * Give the host application a chance to take over the control when a new
     * url is about to be loaded in the current WebView. If WebViewClient is not
     * provided, by default WebView will ask Activity Manager to choose the
     * proper handler for the url. If WebViewClient is provided, return true
     * means the host application handles the url, while return false means the
     * current WebView handles the url.
     * This method is not called for requests using the POST "method".
     *
     * @param url the url to be loaded.
     * @return True if the host application wants to override the current
     *         WebView (i.e. webview doesn't handle the url, host app does), or
     *         false.
     */
    fun shouldOverrideUrlLoading(url: String?): Boolean = false

    /**
     * Give the host application a chance to take over the control when a new
     * url is about to be loaded in the current WebView. If WebViewClient is not
     * provided, by default WebView will ask Activity Manager to choose the
     * proper handler for the url. If WebViewClient is provided, return true
     * means the host application handles the url, while return false means the
     * current WebView handles the url.
     * This method is not called for requests using the POST "method".
     *
     * @param request the request to be loaded.
     * @return True if the host application wants to override the current
     *         WebView (i.e. webview doesn't handle the url, host app does), or
     *         false.
     */
    @TargetApi(Build.VERSION_CODES.N)
    fun shouldOverrideUrlLoading(request: WebResourceRequest?): Boolean = false

    /**
     * Notify the host application to update its visited links database.
     *
     * @param view      The WebView that is initiating the callback.
     * @param url       The url to be visited.
     * @param isReload  True when the load is a reload of an existing page.
     *
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
    }

    /**
     * Report an error to the host application. These errors are unrecoverable
     * (i.e. the main resource is unavailable). The errorCode parameter
     * corresponds to one of the ERROR_* constants.
     *
     * @param view        The WebView that is initiating the callback.
     * @param errorCode   The error code corresponding to an ERROR_* value.
     * @param description A String describing the error.
     * @param failingUrl  The url that failed to load.
     */
    fun onReceivedError(view: WebView?, errorCode: Int,
                        description: String?, failingUrl: String?) {
    }

    /**
     * @param view the WebView that is initiating the callback
     * @param request the failing request
     * @param error information about the error
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun onReceivedError(view: WebView?, request: WebResourceRequest?,
                        error: WebResourceError?) {
    }

    /**
     * @param view          The WebView that is initiating the callback.
     * @param request       The originating request.
     * @param errorResponse Information about the error occurred.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun onReceivedHttpError(
        view: WebView?, request: WebResourceRequest?,
        errorResponse: WebResourceResponse?) {
    }

    /**
     * Notify the host application that an SSL error occurred while loading a
     * resource.
     *
     * @param view    The WebView that is initiating the callback.
     * @param handler An SslErrorHandler object that will handle the user's
     *                response.
     * @param error   The SSL error object.
     */
    fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?,
                           error: SslError?) {
    }

    /**
     * Returns nothing, so a policy cannot report that it took over the chooser. Every default here
     * is a no-op, false or null, so an implementation overrides only the callbacks it needs.
     * MultiWebViewPolicy treats these defaults as neutral: false never wins the any-check, and
     * null falls through to the next policy.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?) {
    }

    /**
     * @param view the WebView that is initiating the callback
     * @param request the request to be intercepted
     * @return
     * - A [WebResourceResponse] containing the response data.
     *
     * - `null` if the WebView should just load the content itself.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun shouldInterceptRequest(view: WebView?,
                               request: WebResourceRequest?): WebResourceResponse? {
        // Null means "not intercepted", so the WebView loads the content itself unless another
        // policy returns a response.
        return null
    }
}
