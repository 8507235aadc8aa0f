/*
 * Hosts the set-up-MFA screen reached during login: it injects the shared login view model, shows
 * its layout, and closes from the toolbar's done button. Every finish of this activity reports to
 * the view model through onFinish, and finishLoginFlow guards against finishing twice.
 */
package com.cylanix.android.awflows.ui.setupmfa

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.cylanix.android.awflows.AWFlows
import com.cylanix.android.awflows.R
import com.cylanix.android.awflows.databinding.SetUpMfaActivityBinding
import com.cylanix.android.awflows.ui.login.ILoginFlowFinisher
import com.cylanix.android.awflows.ui.login.LoginActivityViewModel
import javax.inject.Inject

internal class SetUpMFAActivity : AppCompatActivity(), ILoginFlowFinisher {

    @Inject
    internal lateinit var viewModel: LoginActivityViewModel

    private lateinit var binding: SetUpMfaActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AWFlows.instance
            .libraryComponent
            .viewSubcomponent()
            .withContext(this)
            .build()
            .inject(this)

        binding = DataBindingUtil.setContentView(this, R.layout.set_up_mfa_activity)

        binding.toolbarDone.setOnClickListener { finishLoginFlow() }
        setContentView(binding.root)
    }

    override fun finish() {
        super.finish()
        viewModel.onFinish()
    }

    override fun finishLoginFlow() {
        // Skips a second finish, so onFinish is not reported again while the screen is already
        // closing.
        if (!isFinishing) {
            finish()
        }
    }
}
