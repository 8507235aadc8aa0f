/*
 * Hosts the tax info screen: it shows its layout and closes when the toolbar's done button is
 * tapped, with no view model or injection.
 */
package com.cylanix.android.awflows.ui.taxinfo

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.cylanix.android.awflows.R
import com.cylanix.android.awflows.databinding.TaxinfoActivityBinding

internal class TaxInfoActivity : AppCompatActivity() {

    private lateinit var binding: TaxinfoActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.taxinfo_activity)
        binding.toolbarDone.setOnClickListener { finish() }
        setContentView(binding.root)
    }
}
