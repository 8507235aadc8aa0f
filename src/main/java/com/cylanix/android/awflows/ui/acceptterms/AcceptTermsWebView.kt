/*
 * Web view for the accept-terms page. During construction it fills its view model through the
 * library's view subcomponent and binds that model to the inherited layout binding.
 */
package com.cylanix.android.awflows.ui.acceptterms

import android.content.Context
import android.util.AttributeSet

import androidx.lifecycle.LifecycleOwner

import com.cylanix.android.awflows.AWFlows
import com.cylanix.android.awflows.ui.FlowWebView

internal class AcceptTermsWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): FlowWebView<AcceptTermsWebViewViewModel>(context, attrs, defStyleAttr) {

    init {
        AWFlows.instance.libraryComponent.viewSubcomponent()
            .withContext(context)
            .build()
            .inject(this)

        // The cast throws ClassCastException unless the view is inflated with a context that is a
        // LifecycleOwner, such as an AppCompatActivity.
        binding.lifecycleOwner = context as LifecycleOwner

        binding.viewModel = viewModel
    }
}
