/*
 * Hosts the verification screen of the login flow. On create it injects the shared login view
 * model through a view subcomponent, inflates the layout through data binding and makes the
 * toolbar's done button end the flow. Ending the flow always goes through finishLoginFlow, whether
 * it comes from the button or from a caller holding the activity as an ILoginFlowFinisher; that
 * calls finish, which then notifies the view model.
 */
package com.cylanix.android.awflows.ui.verification

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.cylanix.android.awflows.AWFlows
import com.cylanix.android.awflows.R
import com.cylanix.android.awflows.databinding.VerificationActivityBinding
import com.cylanix.android.awflows.ui.login.ILoginFlowFinisher
import com.cylanix.android.awflows.ui.login.LoginActivityViewModel
import javax.inject.Inject

internal class VerificationActivity : AppCompatActivity(), ILoginFlowFinisher {

    // Data Binding
    private lateinit var binding: VerificationActivityBinding

    // Injections
    @Inject
    internal lateinit var viewModel: LoginActivityViewModel

    // MARK: - Activity Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inject Dependencies
        AWFlows.instance.libraryComponent.viewSubcomponent()
            .withContext(this)
            .build()
            .inject(this)

        // Data Binding
        binding = DataBindingUtil.setContentView(this, R.layout.verification_activity)
        binding.toolbarDone.setOnClickListener { finishLoginFlow() }

        // Flow
        setContentView(binding.root)
    }

    // MARK: - Finish

    override fun finish() {
        super.finish()
        // The view model is told only after the activity has been marked as finishing.
        viewModel.onFinish()
    }

    // MARK: - ILoginFlowFinisher

    override fun finishLoginFlow() {
        // The isFinishing guard lets the activity finish and notify the view model once, even when
        // requests repeat, such as a tap on done followed by a completion callback from the web
        // view.
        if (!isFinishing) finish()
    }

}
