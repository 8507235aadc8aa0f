/*
 * Turns URL requests into activity launches from the given context. External URLs go out as a
 * plain ACTION_VIEW intent, and modal ones use the intent built by UrlActivity. Both kinds launch
 * through one shared helper.
 */
package com.cylanix.android.awflows.webview

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.cylanix.android.awflows.ui.url.UrlActivity

internal class UrlHandler(private val context: Context) : IUrlHandler {

    override fun handleExternally(url: String) {
        Intent(Intent.ACTION_VIEW, Uri.parse(url))
            .let { intent ->
                startActivity(intent)
            }
    }

    override fun handleInternallyModal(url: String, title: String?) {
        UrlActivity.buildIntent(context, url, title)
            .let { intent ->
                startActivity(intent)
            }
    }

    /**
     * If no installed activity can handle the intent, the ActivityNotFoundException is swallowed
     * and the request has no effect.
     */
    private fun startActivity(intent: Intent) {
        try {
            context.startActivity(intent)
        } catch (ignore: ActivityNotFoundException) { }
    }

}
