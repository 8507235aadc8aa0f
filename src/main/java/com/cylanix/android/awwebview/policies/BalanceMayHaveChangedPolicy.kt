package com.cylanix.android.awwebview.policies

import android.webkit.WebView

import com.cylanix.android.awwebview.IAWWebView
import com.cylanix.android.awwebview.tools.UrlObject

import java.lang.ref.WeakReference

/**
 * This Policy allows for notifying owners that the user's balance may have changed based on the user's
 * navigation.
 *
 * @property webView reference to implementor of IAWWebView
 */
class BalanceMayHaveChangedPolicy(private val webView: WeakReference<IAWWebView>) :
    IWebViewPolicy {

    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        url?.let { urlString ->
            val urlObject = UrlObject.parse(urlString)
            // Only these two exact path components trigger the callback; scheme and host are not
            // checked.
            urlObject.pathComponent?.takeIf { pathComponent ->
                pathComponent == "account/deposit" || pathComponent == "withdrawals"
            }?.also {
                // Nothing happens if the web view or its callback is gone.
                webView.get()?.callback?.balanceMayHaveChanged()
            }
        }
    }

}
