/*
 * Binds the generic flow web view model to the tax info page, adding no behavior of its own.
 */
package com.cylanix.android.awflows.ui.taxinfo

import android.content.Context
import com.cylanix.android.awflows.session.ISessionUseCase
import com.cylanix.android.awflows.store.IConfigStore
import com.cylanix.android.awflows.store.ISessionStore
import com.cylanix.android.awflows.ui.FlowWebViewViewModel
import com.cylanix.android.awwebview.IAWWebViewCallback
import com.cylanix.android.awwebview.types.AWPage
import kotlinx.coroutines.CoroutineScope

/**
 * Forwards all arguments unchanged; the base takes the page and callback ahead of context and
 * scope, so the order differs here.
 */
internal class TaxInfoWebViewViewModel(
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
    AWPage.TaxInfo,
    callback,
    context,
    coroutineScope
)
