/*
 * Web view for the withdrawal page. On construction it injects its dependencies through a view
 * subcomponent, then wires its binding to the view model with the hosting context as lifecycle
 * owner.
 */
package com.cylanix.android.awflows.ui.withdrawal

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.LifecycleOwner
import com.cylanix.android.awflows.AWFlows
import com.cylanix.android.awflows.ui.FlowWebView

internal class WithdrawalWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FlowWebView<WithdrawalWebViewViewModel>(context, attrs, defStyleAttr) {

    // MARK: - View Lifecycle

    init {
        // Inject Dependencies
        AWFlows.instance.libraryComponent.viewSubcomponent()
            .withContext(context)
            .build()
            .inject(this)

        // Data Binding
        binding.lifecycleOwner = context as LifecycleOwner
        binding.viewModel = viewModel
    }

}
