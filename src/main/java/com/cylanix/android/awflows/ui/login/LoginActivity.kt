/*
 * Hosts the login web flow. onCreate injects dependencies, inflates the layout and passes the
 * requested page to the embedded web view's view model. It also wires the toolbar's Done button to
 * finishLoginFlow. Every call to finish, from Done or elsewhere, then reports the end of the flow
 * to the session use case through the injected view model.
 */
package com.cylanix.android.awflows.ui.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.cylanix.android.awflows.AWFlows
import com.cylanix.android.awflows.R
import com.cylanix.android.awflows.databinding.LoginActivityBinding
import com.cylanix.android.awflows.ui.FlowActivity
import com.cylanix.android.awwebview.types.AWPage
import javax.inject.Inject

internal class LoginActivity : FlowActivity(), ILoginFlowFinisher {

    @Inject
    internal lateinit var viewModel: LoginActivityViewModel

    private lateinit var binding: LoginActivityBinding

    companion object {
        /**
         * The page defaults to Login and is stored under the "page" key, which onCreate reads
         * back.
         */
        fun buildIntent(context: Context, page: AWPage = AWPage.Login): Intent {
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra("page", page)

            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AWFlows.instance.libraryComponent.viewSubcomponent()
            .withContext(this)
            .build()
            .inject(this)

        binding = DataBindingUtil.setContentView(this, R.layout.login_activity)

        // The cast needs a non-null AWPage, so the intent is expected to come from buildIntent.
        binding.flowWebView.viewModel.page = (intent.extras?.get("page") as AWPage)

        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.toolbarDone.setOnClickListener { finishLoginFlow() }
    }

    override fun finishLoginFlow() {
        // Repeated Done taps while the activity is already finishing don't call finish again, so
        // this path doesn't report loginFlowFinished twice.
        if (!isFinishing) {
            finish()
        }
    }

    /**
     * Any call to finish, not only the Done button, reports the flow's end after the activity is
     * marked finishing.
     */
    override fun finish() {
        super.finish()

        viewModel.onFinish()
    }
}
