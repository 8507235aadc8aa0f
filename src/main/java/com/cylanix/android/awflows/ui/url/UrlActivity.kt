/*
 * Shows a given source in a web view under a toolbar with a custom title. Callers build the launch
 * intent with buildIntent, and onCreate reads those extras back into the web view model and the
 * title text.
 */
package com.cylanix.android.awflows.ui.url

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.cylanix.android.awflows.R
import com.cylanix.android.awflows.databinding.UrlActivityBinding
import com.cylanix.android.awflows.ui.FlowActivity

class UrlActivity : FlowActivity() {
    companion object {
        /**
         * The keys "source" and "title" must match the reads in onCreate; a null title shows as
         * empty toolbar text.
         */
        fun buildIntent(context: Context, source: String, title: String?): Intent {
            val intent = Intent(context, UrlActivity::class.java)
            intent.putExtra("source", source)
            intent.putExtra("title", title)
            return intent
        }
    }

    private lateinit var binding: UrlActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.url_activity)
        // This must follow inflation because flowWebView exists only once the binding is set; a
        // missing bundle or key gives a null source.
        binding.flowWebView.viewModel.source = intent.extras?.getString("source")
        binding.toolbarTitle.text = intent.extras?.getString("title")
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        // Hides the action bar's built-in title so that only the toolbar's own title view shows.
        supportActionBar?.setDisplayShowTitleEnabled(false)

        binding.toolbarDone.setOnClickListener { finish() }
    }
}
