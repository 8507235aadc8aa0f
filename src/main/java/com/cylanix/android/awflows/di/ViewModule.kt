/*
 * Builds the per-view objects for the web view screens: one web view callback, one URL handler and
 * a view model for each screen. Every binding is ViewScope, so within one component instance the
 * single IAWWebViewCallback built here is handed to every web view model. The view models share
 * the stores, the session use case and the main-thread coroutine scope taken from the enclosing
 * graph. A Context binding must be available, since the callback, the URL handler and most view
 * models take it.
 */
package com.cylanix.android.awflows.di

import android.content.Context
import com.cylanix.android.awflows.session.ISessionUseCase
import com.cylanix.android.awflows.store.ICallbackStore
import com.cylanix.android.awflows.store.IConfigStore
import com.cylanix.android.awflows.store.ISessionStore
import com.cylanix.android.awflows.ui.acceptterms.AcceptTermsWebViewViewModel
import com.cylanix.android.awflows.ui.deposit.DepositWebViewViewModel
import com.cylanix.android.awflows.ui.home.AccountHomeWebViewViewModel
import com.cylanix.android.awflows.ui.login.ILoginFlowFinisher
import com.cylanix.android.awflows.ui.login.LoginActivityViewModel
import com.cylanix.android.awflows.ui.login.LoginWebViewViewModel
import com.cylanix.android.awflows.ui.responsibleplay.ResponsiblePlayWebViewViewModel
import com.cylanix.android.awflows.ui.setupmfa.SetUpMFAWebViewViewModel
import com.cylanix.android.awflows.ui.taxinfo.TaxInfoWebViewViewModel
import com.cylanix.android.awflows.ui.transactions.TransactionsWebViewViewModel
import com.cylanix.android.awflows.ui.url.UrlWebViewViewModel
import com.cylanix.android.awflows.ui.verification.VerificationWebViewViewModel
import com.cylanix.android.awflows.ui.withdrawal.WithdrawalWebViewViewModel
import com.cylanix.android.awflows.webview.IUrlHandler
import com.cylanix.android.awflows.webview.UrlHandler
import com.cylanix.android.awflows.webview.WebViewCallback
import com.cylanix.android.awwebview.IAWWebViewCallback
import dagger.Module
import dagger.Provides
import javax.inject.Named
import kotlinx.coroutines.CoroutineScope

@Module
internal class ViewModule {

    /**
     * Dagger resolves IUrlHandler through provideUrlHandler below, so within one view scope the
     * callback uses the same handler instance as any other consumer.
     */
    @ViewScope
    @Provides
    fun providesAWWebViewCallback(
        context: Context,
        sessionUseCase: ISessionUseCase,
        callbackStore: ICallbackStore,
        urlHandler: IUrlHandler,
    ): IAWWebViewCallback {
        return WebViewCallback(
            context as? ILoginFlowFinisher,
            sessionUseCase,
            callbackStore,
            urlHandler
        )
    }

    /**
     * The URL and login screens get only the config store and the callback: no session store, use
     * case or coroutine scope.
     */
    @ViewScope
    @Provides
    fun providesUrlWebViewViewModel(
        configStore: IConfigStore,
        callback: IAWWebViewCallback,
    ): UrlWebViewViewModel {
        return UrlWebViewViewModel(
            configStore,
            callback,
        )
    }

    @ViewScope
    @Provides
    fun providesLoginWebViewViewModel(
        configStore: IConfigStore,
        callback: IAWWebViewCallback,
    ): LoginWebViewViewModel {
        return LoginWebViewViewModel(
            configStore,
            callback,
        )
    }

    /**
     * Needs only the session use case; it is the one view model here that gets no web view
     * callback.
     */
    @ViewScope
    @Provides
    fun providesLoginActivityViewModel(
        sessionUseCase: ISessionUseCase,
    ): LoginActivityViewModel {
        return LoginActivityViewModel(sessionUseCase)
    }

    /**
     * This provider and the seven after it share one shape. The parameters list the callback
     * before the context, but the constructor takes context, then the main scope, and the callback
     * last. Keep that order when adding a screen.
     */
    @ViewScope
    @Provides
    fun providesDepositWebViewViewModel(
        configStore: IConfigStore,
        sessionStore: ISessionStore,
        sessionUseCase: ISessionUseCase,
        callback: IAWWebViewCallback,
        context: Context,
        @Named("main") coroutineScope: CoroutineScope,
    ): DepositWebViewViewModel {
        // The main-named scope is the Dispatchers.Main one rather than the io scope, so coroutines
        // this view model launches on it start on the main thread.
        return DepositWebViewViewModel(
            configStore,
            sessionStore,
            sessionUseCase,
            context,
            coroutineScope,
            callback,
        )
    }

    /**
     * Same dependencies and argument order as the deposit provider; only the constructed type
     * differs.
     */
    @ViewScope
    @Provides
    fun providesWithdrawalWebViewViewModel(
        configStore: IConfigStore,
        sessionStore: ISessionStore,
        sessionUseCase: ISessionUseCase,
        callback: IAWWebViewCallback,
        context: Context,
        @Named("main") coroutineScope: CoroutineScope,
    ): WithdrawalWebViewViewModel {
        return WithdrawalWebViewViewModel(
            configStore,
            sessionStore,
            sessionUseCase,
            context,
            coroutineScope,
            callback,
        )
    }

    /**
     * Wired like deposit and withdrawal, and created once per view scope.
     */
    @ViewScope
    @Provides
    fun providesTransactionsWebViewViewModel(
        configStore: IConfigStore,
        sessionStore: ISessionStore,
        sessionUseCase: ISessionUseCase,
        callback: IAWWebViewCallback,
        context: Context,
        @Named("main") coroutineScope: CoroutineScope,
    ): TransactionsWebViewViewModel {
        return TransactionsWebViewViewModel(
            configStore,
            sessionStore,
            sessionUseCase,
            context,
            coroutineScope,
            callback,
        )
    }

    /**
     * Same wiring again; the tax info screen gets the shared callback instance.
     */
    @ViewScope
    @Provides
    fun providesTaxInfoWebViewViewModel(
        configStore: IConfigStore,
        sessionStore: ISessionStore,
        sessionUseCase: ISessionUseCase,
        callback: IAWWebViewCallback,
        context: Context,
        @Named("main") coroutineScope: CoroutineScope,
    ): TaxInfoWebViewViewModel {
        return TaxInfoWebViewViewModel(
            configStore,
            sessionStore,
            sessionUseCase,
            context,
            coroutineScope,
            callback,
        )
    }

    /**
     * Same wiring; the main scope is shared with the other view models.
     */
    @ViewScope
    @Provides
    fun providesResponsiblePlayWebViewViewModel(
        configStore: IConfigStore,
        sessionStore: ISessionStore,
        sessionUseCase: ISessionUseCase,
        callback: IAWWebViewCallback,
        context: Context,
        @Named("main") coroutineScope: CoroutineScope,
    ): ResponsiblePlayWebViewViewModel {
        return ResponsiblePlayWebViewViewModel(
            configStore,
            sessionStore,
            sessionUseCase,
            context,
            coroutineScope,
            callback,
        )
    }

    /**
     * Each of these view models receives the same ISessionStore and ISessionUseCase instances. A
     * session change made through one of them is seen by the others in the library component.
     */
    @ViewScope
    @Provides
    fun providesAccountHomeWebViewViewModel(
        configStore: IConfigStore,
        sessionStore: ISessionStore,
        sessionUseCase: ISessionUseCase,
        callback: IAWWebViewCallback,
        context: Context,
        @Named("main") coroutineScope: CoroutineScope,
    ): AccountHomeWebViewViewModel {
        return AccountHomeWebViewViewModel(
            configStore,
            sessionStore,
            sessionUseCase,
            context,
            coroutineScope,
            callback,
        )
    }

    /**
     * Same wiring; one instance per view scope, like its siblings.
     */
    @ViewScope
    @Provides
    fun providesVerificationWebViewViewModel(
        configStore: IConfigStore,
        sessionStore: ISessionStore,
        sessionUseCase: ISessionUseCase,
        callback: IAWWebViewCallback,
        context: Context,
        @Named("main") coroutineScope: CoroutineScope,
    ): VerificationWebViewViewModel {
        return VerificationWebViewViewModel(
            configStore,
            sessionStore,
            sessionUseCase,
            context,
            coroutineScope,
            callback,
        )
    }

    /**
     * Same wiring; the MFA setup screen also uses the main-thread scope.
     */
    @ViewScope
    @Provides
    fun providesSetUpMFAWebViewViewModel(
        configStore: IConfigStore,
        sessionStore: ISessionStore,
        sessionUseCase: ISessionUseCase,
        callback: IAWWebViewCallback,
        context: Context,
        @Named("main") coroutineScope: CoroutineScope,
    ): SetUpMFAWebViewViewModel {
        return SetUpMFAWebViewViewModel(
            configStore,
            sessionStore,
            sessionUseCase,
            context,
            coroutineScope,
            callback,
        )
    }

    /**
     * Same wiring; the last of the eight identically shaped providers.
     */
    @ViewScope
    @Provides
    fun providesAcceptTermsWebViewViewModel(
        configStore: IConfigStore,
        sessionStore: ISessionStore,
        sessionUseCase: ISessionUseCase,
        callback: IAWWebViewCallback,
        context: Context,
        @Named("main") coroutineScope: CoroutineScope,
    ): AcceptTermsWebViewViewModel {
        return AcceptTermsWebViewViewModel(
            configStore,
            sessionStore,
            sessionUseCase,
            context,
            coroutineScope,
            callback,
        )
    }

    /**
     * The handler is built from the same Context as the callback that uses it, and is created once
     * per view scope.
     */
    @ViewScope
    @Provides
    fun provideUrlHandler(
        context: Context
    ): IUrlHandler {
        return UrlHandler(context)
    }

}
