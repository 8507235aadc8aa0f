package com.cylanix.android.awwebview.policies

import com.cylanix.android.awwebview.tools.IExternalUrlPresenter
import com.cylanix.android.awwebview.tools.UrlObject

/**
 * This Policy allows for any external web pages to open up in an external browser within the user's preferred browser
 * Some pages are expected to be opened in an WebView, these pages trigger the normal load.
 *
 * @property externalUrlPresenter Is responsible to present a URL externally
 */
class ExternalUrlPolicy(private val externalUrlPresenter: IExternalUrlPresenter) :
    IWebViewPolicy {

    companion object {
        private const val VENMO_HOST = "venmo.com"
        private const val VENMO_PATH = "braintree/checkout"
        private val HTTP_OR_HTTPS = listOf("http", "https")
    }

    /**
     * Non-http(s) schemes and the Venmo checkout page go to the external presenter; other http(s)
     * URLs fall through.
     */
    override fun shouldOverrideUrlLoading(url: String?): Boolean {
        url?.let {
            val urlObject = UrlObject.parse(it)

            val isVenmo = urlObject.hostComponent == VENMO_HOST && urlObject.pathComponent == VENMO_PATH
            val shouldShowExternally = HTTP_OR_HTTPS.contains(urlObject.scheme)

            when {
                // Venmo checkout is presented externally even though it is https.
                isVenmo || !shouldShowExternally -> {
                    externalUrlPresenter.present(it)
                    return true
                }
                else -> Unit
            }
        }

        // Null URLs also reach the interface default.
        return super.shouldOverrideUrlLoading(url)
    }

}
