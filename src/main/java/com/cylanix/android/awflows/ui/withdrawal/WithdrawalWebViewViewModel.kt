/*
 * View model for the withdrawal web view, declared as a thin subclass of FlowWebViewViewModel that
 * adds no behaviour of its own.
 */
package com.cylanix.android.awflows.ui.withdrawal

import android.content.Context
import com.cylanix.android.awflows.session.ISessionUseCase
import com.cylanix.android.awflows.store.IConfigStore
import com.cylanix.android.awflows.store.ISessionStore
import com.cylanix.android.awflows.ui.FlowWebViewViewModel
import com.cylanix.android.awwebview.IAWWebViewCallback
import com.cylanix.android.awwebview.types.AWPage
import kotlinx.coroutines.CoroutineScope

/**
 * Every argument passes straight to the parent along with AWPage.Withdrawal, which selects the
 * page. The parent takes page and callback before context and scope, so the order differs from
 * this constructor.
 */
internal class WithdrawalWebViewViewModel(
    configStore: IConfigStore,
    sessionStore: ISessionStore,
    sessionUseCase: ISessionUseCase,
    context: Context,
    coroutineScope: CoroutineScope,
    callback: IAWWebViewCallback
) : FlowWebViewViewModel(configStore, sessionStore, sessionUseCase, AWPage.Withdrawal, callback, context, coroutineScope)
