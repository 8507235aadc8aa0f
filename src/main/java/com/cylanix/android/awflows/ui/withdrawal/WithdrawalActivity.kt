/*
 * Shows the withdrawal screen. It inflates its layout through data binding and lets the toolbar's
 * done button close the activity. Unlike the verification screen, it injects nothing and notifies
 * no view model when it finishes.
 */
package com.cylanix.android.awflows.ui.withdrawal

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.cylanix.android.awflows.R
import com.cylanix.android.awflows.databinding.WithdrawalActivityBinding

internal class WithdrawalActivity : AppCompatActivity() {

    // Data Binding
    private lateinit var binding: WithdrawalActivityBinding

    // MARK: - Activity Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Data Binding
        binding = DataBindingUtil.setContentView(this, R.layout.withdrawal_activity)
        binding.toolbarDone.setOnClickListener { finish() }

        // Flow
        setContentView(binding.root)
    }

}
