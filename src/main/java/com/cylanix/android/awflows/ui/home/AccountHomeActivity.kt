/*
 * Hosts the account home screen in a data-bound layout that closes when the toolbar done button is
 * tapped. It does not implement ILoginFlowFinisher.
 */
package com.cylanix.android.awflows.ui.home

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil

import com.cylanix.android.awflows.R
import com.cylanix.android.awflows.databinding.AccountHomeActivityBinding

class AccountHomeActivity : AppCompatActivity() {

    private lateinit var binding: AccountHomeActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.account_home_activity)

        // Done only finishes the activity. Nothing else is notified.
        binding.toolbarDone.setOnClickListener { finish() }

        setContentView(binding.root)
    }
}
