/*
 * Web view for the account home page. When constructed, it injects its view model through the
 * library's view subcomponent and binds that model to the inherited layout binding.
 */
package com.cylanix.android.awflows.ui.home

import android.content.Context
import android.util.AttributeSet

import androidx.lifecycle.LifecycleOwner

import com.cylanix.android.awflows.AWFlows
import com.cylanix.android.awflows.ui.FlowWebView

internal class AccountHomeWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): FlowWebView<AccountHomeWebViewViewModel>(context, attrs, defStyleAttr) {

    init {
        AWFlows.instance.libraryComponent.viewSubcomponent()
            .withContext(context)
            .build()
            .inject(this)

        // The cast throws ClassCastException unless the view is inflated with a context that is a
        // LifecycleOwner.
        binding.lifecycleOwner = context as LifecycleOwner

        binding.viewModel = viewModel
    }
}
