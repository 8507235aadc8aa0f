/*
 * Wraps the URL web view layout in a FrameLayout and connects it to a view model injected by the
 * library's view subcomponent.
 */
package com.cylanix.android.awflows.ui.url

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.cylanix.android.awflows.AWFlows
import com.cylanix.android.awflows.databinding.UrlWebViewBinding
import javax.inject.Inject

class UrlWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    @Inject
    internal lateinit var viewModel: UrlWebViewViewModel

    /**
     * Declared before init, so the layout is already inflated into this frame when the init block
     * uses binding.
     */
    private val binding = UrlWebViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Fills viewModel; if the binding assignment below ran first, reading the uninitialized
        // lateinit would throw.
        AWFlows.instance.libraryComponent.viewSubcomponent().withContext(context).build().inject(this)
        binding.lifecycleOwner = context as LifecycleOwner
        binding.viewModel = viewModel
    }
}
