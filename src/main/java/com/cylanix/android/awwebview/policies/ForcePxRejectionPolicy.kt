/*
 * When the config's test flag is true, reports every request-based navigation as overridden and
 * reloads the same URL through the held web view with one extra header added. It returns true even
 * if the request is null or the web view is gone, and then nothing is loaded.
 */
package com.cylanix.android.awwebview.policies

import android.webkit.WebResourceRequest
import com.cylanix.android.awwebview.IAWWebView
import com.cylanix.android.awwebview.IConfigProvider
import java.lang.ref.WeakReference

class ForcePxRejectionPolicy(
    private val webView: WeakReference<IAWWebView>,
    private val configProvider: IConfigProvider,
) : IWebViewPolicy {
    override fun shouldOverrideUrlLoading(request: WebResourceRequest?): Boolean =
        (configProvider.config?.evreRenFailForTest == true).also { isTest ->
            if (isTest && request != null) {
                // Adding the pair to the map replaces any existing value under that key. A null
                // header map is treated as empty.
                val headers = (request.requestHeaders.orEmpty() + PX_BLOCK_HEADER)
                webView.get()?.navigateToUrl(request.url.toString(), headers)
            }
        }

    private companion object {
        val PX_BLOCK_HEADER = "x-px-authorization" to "1"
    }
}
