/*
 * Shows the responsible play layout through data binding and closes when the toolbar's Done button
 * is tapped. Unlike the login activity, it injects nothing and reports no session event.
 */
package com.cylanix.android.awflows.ui.responsibleplay

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.cylanix.android.awflows.R
import com.cylanix.android.awflows.databinding.ResponsibleplayActivityBinding

internal class ResponsiblePlayActivity : AppCompatActivity() {

    private lateinit var binding: ResponsibleplayActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.responsibleplay_activity)

        binding.toolbarDone.setOnClickListener { finish() }

        setContentView(binding.root)
    }
}
