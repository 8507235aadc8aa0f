/*
 * Hosts the accept-terms screen. On creation it injects a login view model from the library's view
 * subcomponent, inflates the data-bound layout and wires the toolbar done button to end the login
 * flow. Any call to finish() also tells the view model through onFinish().
 */
package com.cylanix.android.awflows.ui.acceptterms

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil

import com.cylanix.android.awflows.AWFlows
import com.cylanix.android.awflows.R
import com.cylanix.android.awflows.databinding.AcceptTermsActivityBinding
import com.cylanix.android.awflows.ui.login.ILoginFlowFinisher
import com.cylanix.android.awflows.ui.login.LoginActivityViewModel

import javax.inject.Inject

class AcceptTermsActivity : AppCompatActivity(), ILoginFlowFinisher {

    @Inject
    internal lateinit var viewModel: LoginActivityViewModel

    private lateinit var binding: AcceptTermsActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection runs first so that viewModel is set before finish() can reach onFinish(). A
        // finish before this point would throw on the uninitialized lateinit.
        AWFlows.instance.libraryComponent.viewSubcomponent()
            .withContext(this)
            .build()
            .inject(this)

        binding = DataBindingUtil.setContentView(this, R.layout.accept_terms_activity)

        binding.toolbarDone.setOnClickListener { finishLoginFlow() }

        setContentView(binding.root)
    }

    override fun finish() {
        super.finish()

        viewModel.onFinish()
    }

    override fun finishLoginFlow() {
        // A second tap while the activity is already finishing is ignored, so onFinish() runs once
        // per close.
        if (!isFinishing) {
            finish()
        }
    }
}
