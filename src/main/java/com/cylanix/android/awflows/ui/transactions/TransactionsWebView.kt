/*
 * A flow web view bound to the transactions view model. The library's view subcomponent injects it
 * first, and then the binding is wired to that model and to the hosting context's lifecycle.
 */
package com.cylanix.android.awflows.ui.transactions

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.LifecycleOwner
import com.cylanix.android.awflows.AWFlows
import com.cylanix.android.awflows.ui.FlowWebView

internal class TransactionsWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FlowWebView<TransactionsWebViewViewModel>(context, attrs, defStyleAttr) {
    init {
        // Injection runs before the binding lines because they read viewModel.
        AWFlows.instance.libraryComponent.viewSubcomponent().withContext(context).build().inject(this)
        // The cast throws ClassCastException if the view is created with a context that is not a
        // LifecycleOwner, such as an application context.
        binding.lifecycleOwner = context as LifecycleOwner
        binding.viewModel = viewModel
    }
}
