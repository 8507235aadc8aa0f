package com.cylanix.android.awwebview.policies

import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

import com.cylanix.android.awwebview.IAWWebViewUseCase

/**
 * This Policy is meant to forward callbacks to a callback interface from certain webview callbacks
 * related to an error state; and leverage the business logic of the useCase to determine what to do
 * when the scenario occurs
 *
 * @property useCase Is meant to implement the business logic of the policy
 */
class ErrorInterceptionPolicy(
    private val useCase: IAWWebViewUseCase
) :
    IWebViewPolicy {

    /**
     * Only failures of the page itself are reported; subresource requests have a URL different
     * from view.url and are ignored.
     */
    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        if(view?.url == request?.url.toString() && errorResponse != null) {
            // A blank reason phrase is reported as a null message rather than an empty one.
            useCase.onError(
                errorCode = errorResponse.statusCode,
                errorMessage = errorResponse.reasonPhrase.ifBlank { null }
            )
        }
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        if(view?.url == request?.url.toString() && error != null) {
            // This callback carries no numeric status, so -1 is reported.
            useCase.onError(
                errorCode = -1,
                errorMessage = error.description.toString().ifBlank { null }
            )
        }
    }

    /**
     * Deprecated callback variant; the same page-level check, here against failingUrl.
     */
    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        if(view?.url == failingUrl) {
            useCase.onError(
                errorCode = errorCode,
                errorMessage = description.toString().ifBlank { null }
            )
        }
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // Reports a fixed -1 and generic message; no SslError details are forwarded.
        if(view?.url == error?.url && error != null) {
            useCase.onError(
                errorCode = -1,
                errorMessage = "SSL Error"
            )
        }
    }
}
