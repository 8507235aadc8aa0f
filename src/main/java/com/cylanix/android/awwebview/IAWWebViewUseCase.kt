package com.cylanix.android.awwebview

import com.cylanix.android.awwebview.types.AWPage
import com.cylanix.android.awwebview.types.AWWebViewConfig

/**
 * High level AWWebView use cases, reached from the AWWebView setters and from the policies.
 */
interface IAWWebViewUseCase {
    fun setSource(source: String?)
    fun setFile(file: String?)
    fun setConfig(config: AWWebViewConfig?)
    fun setPage(page: AWPage?)
    fun updateNavigationButtons(canGoBack: Boolean, canGoForwards: Boolean)
    fun closeRequestNavigationIntercepted()
    fun onError(errorCode: Int, errorMessage: String?)
}
