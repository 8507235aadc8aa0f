/*
 * Specializes the shared flow web view model for the transactions page without adding behavior. It
 * forwards its stores, session use case, callback, context and scope to the parent and fixes the
 * page to AWPage.Transactions.
 */
package com.cylanix.android.awflows.ui.transactions

import android.content.Context
import com.cylanix.android.awflows.session.ISessionUseCase
import com.cylanix.android.awflows.store.IConfigStore
import com.cylanix.android.awflows.store.ISessionStore
import com.cylanix.android.awflows.ui.FlowWebViewViewModel
import com.cylanix.android.awwebview.IAWWebViewCallback
import com.cylanix.android.awwebview.types.AWPage
import kotlinx.coroutines.CoroutineScope

internal class TransactionsWebViewViewModel constructor(
    configStore: IConfigStore,
    sessionStore: ISessionStore,
    sessionUseCase: ISessionUseCase,
    context: Context,
    coroutineScope: CoroutineScope,
    callback: IAWWebViewCallback
) :
    FlowWebViewViewModel(configStore, sessionStore, sessionUseCase, AWPage.Transactions, callback, context, coroutineScope)
