/*
 * Forwards JavaScript to an AWWebView held weakly, so once the view is collected the call is
 * silently dropped.
 */
package com.cylanix.android.awwebview.plugins

import com.cylanix.android.awwebview.AWWebView

import java.lang.ref.WeakReference

class WebViewJSBridge(webView: AWWebView) : IJavaScriptBridge {
    private val webView = WeakReference(webView)

    override fun executeJS(js: String) {
        webView.get()?.executeJavascript(js)
    }
}
