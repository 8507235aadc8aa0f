/*
 * A FrameLayout that inflates its retry layout as its own child and lets data binding attach an
 * action to the layout's try-again button.
 */
package com.cylanix.android.awflows.ui.sessionretry

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.BindingAdapter
import androidx.databinding.DataBindingUtil
import com.cylanix.android.awflows.R
import com.cylanix.android.awflows.databinding.SessionRetryViewBinding

class SessionRetryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Runs when a layout sets retryAction on this view; each click invokes the lambda, and
         * setting it again replaces the listener.
         */
        @BindingAdapter("retryAction")
        @JvmStatic
        fun onRetryClick(view: SessionRetryView, retryAction: () -> Unit) {
            view.binding.btnTryAgain.setOnClickListener { retryAction() }
        }
    }

    /**
     * Set during construction, before the binding adapter can read it.
     */
    private lateinit var binding: SessionRetryViewBinding

    init {
        LayoutInflater.from(context).apply {
            binding = DataBindingUtil.inflate(this, R.layout.session_retry_view, this@SessionRetryView, true)
        }
    }
}
