/*
 * Inflates the login web view layout into this frame and injects its view model. It then hands
 * that model to the data binding, together with the hosting lifecycle owner.
 */
package com.cylanix.android.awflows.ui.login

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.cylanix.android.awflows.AWFlows
import com.cylanix.android.awflows.databinding.LoginWebViewBinding
import javax.inject.Inject

internal class LoginWebView : FrameLayout {

    @Inject
    internal lateinit var viewModel: LoginWebViewViewModel

    private val binding: LoginWebViewBinding

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // With attachToRoot set to true, the inflated layout becomes this frame's child.
        binding = LoginWebViewBinding.inflate(LayoutInflater.from(context), this, true)

        AWFlows.instance.libraryComponent.viewSubcomponent()
            .withContext(context)
            .build()
            .inject(this)

        // Injection above must run first because viewModel is lateinit. The context must be a
        // LifecycleOwner such as an activity, or this cast throws.
        binding.lifecycleOwner = context as LifecycleOwner?
        binding.viewModel = viewModel
    }
}
