/*
 * Fixes FlowWebViewViewModel to the ResponsiblePlay page and otherwise passes its dependencies
 * straight through.
 */
package com.cylanix.android.awflows.ui.responsibleplay

import android.content.Context
import com.cylanix.android.awflows.session.ISessionUseCase
import com.cylanix.android.awflows.store.IConfigStore
import com.cylanix.android.awflows.store.ISessionStore
import com.cylanix.android.awflows.ui.FlowWebViewViewModel
import com.cylanix.android.awwebview.IAWWebViewCallback
import com.cylanix.android.awwebview.types.AWPage
import kotlinx.coroutines.CoroutineScope

/**
 * The superclass takes the page and callback before the context and coroutine scope, so the
 * arguments are reordered here rather than passed in declaration order.
 */
internal class ResponsiblePlayWebViewViewModel(
    configStore: IConfigStore,
    sessionStore: ISessionStore,
    sessionUseCase: ISessionUseCase,
    context: Context,
    coroutineScope: CoroutineScope,
    callback: IAWWebViewCallback
) : FlowWebViewViewModel(configStore, sessionStore, sessionUseCase, AWPage.ResponsiblePlay, callback, context, coroutineScope)
