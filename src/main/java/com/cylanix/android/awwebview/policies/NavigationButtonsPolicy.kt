/*
 * Each time the web view records a history entry, reports whether it can now go back and forward,
 * so the use case can update its navigation buttons.
 */
package com.cylanix.android.awwebview.policies

import android.annotation.TargetApi
import android.os.Build.VERSION_CODES
import android.webkit.WebView
import com.cylanix.android.awwebview.IAWWebViewUseCase

class NavigationButtonsPolicy(private val useCase: IAWWebViewUseCase) : IWebViewPolicy {
    @TargetApi(VERSION_CODES.LOLLIPOP)
    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        // A null view skips the update.
        view?.also {
            useCase.updateNavigationButtons(it.canGoBack(), it.canGoForward())
        }
    }
}
