/*
 * A flow web view for the tax info page that injects its view model, then binds it with the host
 * context as lifecycle owner.
 */
package com.cylanix.android.awflows.ui.taxinfo

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.LifecycleOwner
import com.cylanix.android.awflows.AWFlows
import com.cylanix.android.awflows.ui.FlowWebView

internal class TaxInfoWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FlowWebView<TaxInfoWebViewViewModel>(context, attrs, defStyleAttr) {

    init {
        AWFlows.instance
            .libraryComponent
            .viewSubcomponent()
            .withContext(context)
            .build()
            .inject(this)

        // Throws ClassCastException unless the view is created with a LifecycleOwner context, such
        // as an activity.
        binding.lifecycleOwner = context as LifecycleOwner
        binding.viewModel = viewModel
    }
}
