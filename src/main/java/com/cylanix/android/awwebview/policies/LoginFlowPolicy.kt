/*
 * Passes the host of each request-based navigation, when it has one, to the login use case, and
 * always lets the web view load the URL itself.
 */
package com.cylanix.android.awwebview.policies

import android.webkit.WebResourceRequest
import com.cylanix.android.awwebview.login.ILoginFlowUseCase

class LoginFlowPolicy(private val usecase: ILoginFlowUseCase) : IWebViewPolicy {
    override fun shouldOverrideUrlLoading(request: WebResourceRequest?): Boolean {
        request?.url?.host?.let(usecase::externalNavigation)
        return false
    }
}
