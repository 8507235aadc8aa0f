/*
 * Hosts the deposit screen in a data-bound layout whose toolbar done button closes the activity.
 * It holds no injected view model, so closing it notifies nothing here.
 */
package com.cylanix.android.awflows.ui.deposit

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil

import com.cylanix.android.awflows.R
import com.cylanix.android.awflows.databinding.DepositActivityBinding
import com.cylanix.android.awflows.ui.login.ILoginFlowFinisher

class DepositActivity : AppCompatActivity(), ILoginFlowFinisher {
    private lateinit var binding: DepositActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.deposit_activity)

        binding.toolbarDone.setOnClickListener { finish() }

        setContentView(binding.root)
    }

    override fun finishLoginFlow() {
        // Ending the login flow closes the activity through the superclass finish(). There is no
        // isFinishing check as there is on the accept-terms screen.
        super.finish()
    }
}
