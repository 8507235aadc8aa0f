package com.cylanix.android.awwebview

import android.content.Context

import com.cylanix.android.awtmx.AWTmx
import com.cylanix.android.awtmx.IAWTmx
import com.cylanix.android.awtmx.IAWTmxCallback

import java.lang.ref.WeakReference

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * TMX profiling is skipped when the config's tmxEnabled flag is false; the failure result is
 * reported to the WebView in that case.
 */
internal class TMXUseCase(
    private val webView: WeakReference<IAWWebView>,
    private val tmxManager: IAWTmx,
    private val configProvider: IConfigProvider
) : ITMXUseCase, IAWTmxCallback {

    /**
     * Registers this object so that tmxManager reports results through tmxProfilingComplete.
     */
    init {
        tmxManager.callback = this
    }

    constructor(webView: WeakReference<IAWWebView>, context: Context, configProvider: IConfigProvider)
            : this(webView, AWTmx(context), configProvider)

    override fun executeProfiling(sessionId: String) {
        // Only an explicit false skips profiling; a null config or a null flag still runs it.
        if (configProvider.getConfig()?.tmxEnabled == false) {
            tmxProfilingComplete(sessionId, false)
        } else {
            tmxManager.executeProfiling(sessionId)
        }
    }

    override fun tmxProfilingComplete(sessionId: String, successful: Boolean) {
        // The session id is quoted as a JavaScript string literal so it cannot break out of the call
        val quotedSessionId = JSONObject.quote(sessionId)
        val tmxJavaScript = if (successful)
            "FD_AW_Wrapper.tmxProfilingSuccess($quotedSessionId);"
        else
            "FD_AW_Wrapper.tmxProfilingFailure($quotedSessionId);"

        // Runs the script and then notifies the owner on the main thread, whatever thread reported
        // completion.
        MainScope().launch(Dispatchers.Main) {
            webView.get()?.executeJavascript(tmxJavaScript)
            // The reference is read again because the WebView can be collected between the two
            // calls.
            webView.get()?.callback?.tmxProfilingResult(sessionId, successful)
        }
    }
}
