package com.cylanix.android.awwebview.tools

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

/**
 * Opens a URL in whichever app handles it. A URL that no app handles is not opened.
 */
internal class ExternalUrlPresenter(private val context: Context) : IExternalUrlPresenter {

    override fun present(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.d("ExternalUrlPresenter", "No app to open $url")
        }
    }
}
