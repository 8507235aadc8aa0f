/*
 * Responsible play variant of FlowWebView whose constructor injects the view model and binds it
 * with the hosting lifecycle owner.
 */
package com.cylanix.android.awflows.ui.responsibleplay

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.LifecycleOwner
import com.cylanix.android.awflows.AWFlows
import com.cylanix.android.awflows.ui.FlowWebView

internal class ResponsiblePlayWebView : FlowWebView<ResponsiblePlayWebViewViewModel> {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Injection must happen before viewModel is handed to the binding. The context must be a
        // LifecycleOwner, or the cast throws.
        AWFlows.instance.libraryComponent.viewSubcomponent()
            .withContext(context)
            .build()
            .inject(this)

        binding.lifecycleOwner = context as LifecycleOwner
        binding.viewModel = viewModel
    }
}
