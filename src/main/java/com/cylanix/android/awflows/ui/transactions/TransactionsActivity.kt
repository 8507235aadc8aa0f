/*
 * Hosts the transactions screen by inflating its data-bound layout and closing when the toolbar's
 * done button is tapped.
 */
package com.cylanix.android.awflows.ui.transactions

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.cylanix.android.awflows.R
import com.cylanix.android.awflows.databinding.TransactionsActivityBinding

class TransactionsActivity : AppCompatActivity() {
    private lateinit var binding: TransactionsActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.transactions_activity)
        // Tapping done only finishes this activity, returning to the screen that started it.
        binding.toolbarDone.setOnClickListener { finish() }
        setContentView(binding.root)
    }
}
