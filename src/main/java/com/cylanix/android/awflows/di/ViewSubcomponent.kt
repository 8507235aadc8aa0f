/*
 * Provides Dagger field injection for the SDK's activities and web views through a view-scoped
 * subgraph built from ViewModule. Callers get a Builder, bind a Context with withContext, then
 * call build; the bound Context can then be injected anywhere in this graph. Each activity or web
 * view then passes itself to its matching inject method.
 */
package com.cylanix.android.awflows.di

import android.content.Context

import com.cylanix.android.awflows.ui.acceptterms.AcceptTermsActivity
import com.cylanix.android.awflows.ui.acceptterms.AcceptTermsWebView
import com.cylanix.android.awflows.ui.deposit.DepositWebView
import com.cylanix.android.awflows.ui.home.AccountHomeWebView
import com.cylanix.android.awflows.ui.login.LoginActivity
import com.cylanix.android.awflows.ui.login.LoginWebView
import com.cylanix.android.awflows.ui.responsibleplay.ResponsiblePlayWebView
import com.cylanix.android.awflows.ui.setupmfa.SetUpMFAActivity
import com.cylanix.android.awflows.ui.setupmfa.SetUpMFAWebView
import com.cylanix.android.awflows.ui.taxinfo.TaxInfoWebView
import com.cylanix.android.awflows.ui.transactions.TransactionsWebView
import com.cylanix.android.awflows.ui.url.UrlWebView
import com.cylanix.android.awflows.ui.verification.VerificationActivity
import com.cylanix.android.awflows.ui.verification.VerificationWebView
import com.cylanix.android.awflows.ui.withdrawal.WithdrawalWebView

import dagger.BindsInstance
import dagger.Subcomponent

/**
 * Bindings marked ViewScope are shared for the lifetime of one ViewSubcomponent instance.
 */
@ViewScope
@Subcomponent(modules = [
    ViewModule::class,
])
internal interface ViewSubcomponent {

    /**
     * Factory to create a [ViewSubcomponent] instance. Make sure to bind a [Context] instance as well.
     */
    @Subcomponent.Builder
    interface Builder {
        /**
         * Dagger's generated builder fails here if withContext was never called, since the Context
         * binding is required.
         */
        fun build(): ViewSubcomponent
        fun withContext(@BindsInstance context: Context): Builder
    }

    // Activities
    fun inject(activity: SetUpMFAActivity)
    /**
     * Dagger injects members by the declared parameter type, so each concrete class needs its own
     * overload; injecting a subclass through a parent overload would skip the subclass's fields.
     */
    fun inject(activity: LoginActivity)
    fun inject(activity: AcceptTermsActivity)
    fun inject(activity: VerificationActivity)

    // Web Views
    fun inject(view: TransactionsWebView)
    fun inject(view: DepositWebView)
    fun inject(view: WithdrawalWebView)
    fun inject(view: LoginWebView)
    fun inject(view: SetUpMFAWebView)
    fun inject(view: AcceptTermsWebView)
    fun inject(view: UrlWebView)
    fun inject(view: ResponsiblePlayWebView)
    fun inject(view: VerificationWebView)
    fun inject(view: AccountHomeWebView)
    fun inject(view: TaxInfoWebView)
}
