/*
 * Frame layout base that inflates the flow web-view layout into itself on construction and exposes
 * the binding, paired with a view model of type T injected from outside.
 */
package com.cylanix.android.awflows.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.cylanix.android.awflows.databinding.FlowWebViewBinding
import javax.inject.Inject

/**
 * Simple class that provides everything we need for an [AWWebView], including a ViewModel.
 */
internal abstract class FlowWebView<T : FlowWebViewViewModel> : FrameLayout {

    /**
     * Declared lateinit, so reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    internal lateinit var viewModel: T

    internal val binding: FlowWebViewBinding

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding = FlowWebViewBinding.inflate(
            /* inflater = */ LayoutInflater.from(context),
            /* parent = */ this,
            /* attachToParent = */ true
        )
    }
}
