/*
 * Web view for the deposit page. While it is constructed, it injects its view model through the
 * library's view subcomponent and binds that model to the inherited layout binding.
 */
package com.cylanix.android.awflows.ui.deposit

import android.content.Context
import android.util.AttributeSet

import androidx.lifecycle.LifecycleOwner

import com.cylanix.android.awflows.AWFlows
import com.cylanix.android.awflows.ui.FlowWebView

internal class DepositWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): FlowWebView<DepositWebViewViewModel>(context, attrs, defStyleAttr) {

    init {
        AWFlows.instance.libraryComponent.viewSubcomponent()
            .withContext(context)
            .build()
            .inject(this)

        // The cast fails with ClassCastException when the inflating context is not a
        // LifecycleOwner.
        binding.lifecycleOwner = context as LifecycleOwner

        binding.viewModel = viewModel
    }
}
