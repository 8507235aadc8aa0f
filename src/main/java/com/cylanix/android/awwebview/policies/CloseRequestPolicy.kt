package com.cylanix.android.awwebview.policies

import com.cylanix.android.awwebview.IAWWebViewUseCase
import com.cylanix.android.awwebview.tools.UrlObject

/**
 * This Policy allows for requesting the client to close the web view via an interceptible url
 *
 * @property useCase Is meant to implement the business logic of the policy
 */
class CloseRequestPolicy(private val useCase: IAWWebViewUseCase) :
    IWebViewPolicy {

    companion object {
        private const val CLOSE_REQUEST_SCHEME: String = "cylanix-webview"
        private const val CLOSE_REQUEST_HOST: String = "close"
    }

    /**
     * True only when both the custom scheme and the close host match; null, or that scheme with
     * another host, returns false.
     */
    override fun shouldOverrideUrlLoading(url: String?): Boolean {
        url?.let {
            val urlObject = UrlObject.parse(it)
            when {
                urlObject.scheme == CLOSE_REQUEST_SCHEME -> {
                    when (urlObject.hostComponent) {
                        CLOSE_REQUEST_HOST -> {
                            // Returning true keeps the close-request URL itself from ever loading.
                            useCase.closeRequestNavigationIntercepted()
                            return true
                        }
                        else -> Unit
                    }
                }
            }
        }
        return false
    }
}
