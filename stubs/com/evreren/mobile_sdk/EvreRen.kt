// Stand-in for the EvreRen mobile SDK's entry point (the SDK is not served by any registry here):
// it keeps the policy it is given and sets the web view client it is handed; no bot protection.
package com.evreren.mobile_sdk

import android.webkit.WebView
import android.webkit.WebViewClient
import com.evreren.mobile_sdk.main.PXPolicy

object EvreRen {
    /** The policy last set for each app id. */
    val policies = HashMap<String, PXPolicy>()

    @JvmStatic
    fun setPolicy(policy: PXPolicy, appId: String) {
        policies[appId] = policy
    }

    @JvmStatic
    fun setupWebView(webView: WebView, webViewClient: WebViewClient) {
        webView.webViewClient = webViewClient
    }

    @JvmStatic
    fun sdkVersion(): String = "stand-in"
}
