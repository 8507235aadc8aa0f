/*
 * Sends the web view's file chooser request to the shared policy and always reports it as handled.
 */
package com.cylanix.android.awwebview

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.cylanix.android.awwebview.policies.MultiWebViewPolicy

class AWWebViewChromeClient(private val policy: MultiWebViewPolicy) : WebChromeClient() {

    override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
    ): Boolean {
        policy.onShowFileChooser(webView, filePathCallback, fileChooserParams)
        // Returning true tells WebView that filePathCallback will be answered, so the policy must
        // eventually invoke it.
        return true
    }
}
