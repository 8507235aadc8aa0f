/*
 * Accept-terms page model. It adds no behavior of its own and passes its dependencies to
 * FlowWebViewViewModel, fixing the page to AWPage.AcceptTerms.
 */
package com.cylanix.android.awflows.ui.acceptterms

import android.content.Context

import com.cylanix.android.awflows.session.ISessionUseCase
import com.cylanix.android.awflows.store.IConfigStore
import com.cylanix.android.awflows.store.ISessionStore
import com.cylanix.android.awflows.ui.FlowWebViewViewModel
import com.cylanix.android.awwebview.IAWWebViewCallback
import com.cylanix.android.awwebview.types.AWPage

import kotlinx.coroutines.CoroutineScope

internal class AcceptTermsWebViewViewModel(
    configStore: IConfigStore,
    sessionStore: ISessionStore,
    sessionUseCase: ISessionUseCase,
    context: Context,
    coroutineScope: CoroutineScope,
    callback: IAWWebViewCallback
) : FlowWebViewViewModel(
    configStore,
    sessionStore,
    sessionUseCase,
    AWPage.AcceptTerms,
    callback,
    context,
    coroutineScope
)
