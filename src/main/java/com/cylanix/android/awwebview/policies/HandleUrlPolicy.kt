/*
 * Overrides a URL only when the live web view's callback returns false from handleUrl. A null URL,
 * a missing view or callback, or a true result all give false.
 */
package com.cylanix.android.awwebview.policies

import com.cylanix.android.awwebview.IAWWebView
import java.lang.ref.WeakReference

class HandleUrlPolicy(
    private val webView: WeakReference<IAWWebView>,
) : IWebViewPolicy {
    override fun shouldOverrideUrlLoading(url: String?): Boolean =
        url != null && webView.get()?.callback?.handleUrl(url) == false
}
