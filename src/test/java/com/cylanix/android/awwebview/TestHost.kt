/*
 * Shared fixtures for the AWWebView tests. RecordingCallback turns each owner callback into a
 * string in events, except closeRequested, which stores its SessionData. newWebView builds an
 * AWWebView in a throwaway activity and returns it with its inner WebView. idle, lastScript and
 * request run Robolectric's main looper, read the last evaluated script, and fake a main-frame
 * request. HostNavigation stands in for the hosting screen: it records started intents and the
 * latest result callback, shows dialogs in an optional FragmentActivity, and approves every
 * biometric prompt at once.
 */
package com.cylanix.android.awwebview

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.activity.result.ActivityResult
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.cylanix.android.awwebview.types.AWAppDomain
import com.cylanix.android.awwebview.types.AWWebViewConfig
import com.cylanix.android.awwebview.types.SessionData
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.Date
import java.util.concurrent.Executor
import javax.crypto.Cipher

/** Records what an AWWebView tells its owner. */
class RecordingCallback(private val handles: Boolean = true) : IAWWebViewCallback {
    /**
     * Tests compare the whole list, so both the order and the count of events matter.
     */
    val events = mutableListOf<String>()
    /**
     * closeRequested is the one callback that adds nothing to events.
     */
    var closedWith: SessionData? = null

    /**
     * Logs the URL and answers with the handles flag from the constructor.
     */
    override fun handleUrl(url: String): Boolean = handles.also { events += "handleUrl $url" }
    override fun balanceMayHaveChanged() { events += "balanceMayHaveChanged" }
    override fun logEvent(eventName: String, data: JSONObject?, vendorTag: String?) { events += "logEvent $eventName $data $vendorTag" }
    override fun sessionChanged(id: String?, sessionId: String?, loginToken: String?, dateCreated: Date?) {
        // The date is written as epoch milliseconds, or as "null" when it is absent.
        events += "sessionChanged $id $sessionId $loginToken ${dateCreated?.time}"
    }
    override fun closeRequested(sessionData: SessionData) { closedWith = sessionData }
    override fun loadError(code: Int, message: String?) { events += "loadError $code $message" }
    override fun loginFlowCompleted() { events += "loginFlowCompleted" }
    override fun tmxProfilingResult(sessionId: String, result: Boolean) { events += "tmx $sessionId $result" }
    override fun idScanResult(result: Boolean) { events += "idScan $result" }
}

/** An AWWebView in an activity, configured for Sportsbook Prod, with its inner WebView. */
fun newWebView(callback: IAWWebViewCallback, config: AWWebViewConfig = AWWebViewConfig(AWAppDomain.Sportsbook)): Pair<AWWebView, WebView> {
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    val view = AWWebView(activity)
    // The callback is assigned before config, so it is already in place for anything that setting
    // the config reports.
    view.callback = callback
    view.config = config
    // The inner WebView is looked up by R.id.webview inside the AWWebView.
    return view to view.findViewById(R.id.webview)
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

fun WebView.lastScript(): String? = shadowOf(this).lastEvaluatedJavascript

/**
 * A minimal main-frame request with a gesture, no redirect and no headers, which is enough for the
 * client callbacks.
 */
fun request(url: String, method: String = "GET") = object : WebResourceRequest {
    override fun getUrl(): Uri = Uri.parse(url)
    override fun isForMainFrame() = true
    override fun isRedirect() = false
    override fun hasGesture() = true
    override fun getMethod() = method
    override fun getRequestHeaders(): Map<String, String> = emptyMap()
}

/** The host's part: records the activities asked for, shows dialogs in [activity]; the user passes every biometric prompt at once. */
class HostNavigation(private val activity: FragmentActivity? = null) : IAWWebVewNavigationCallback {
    val started = mutableListOf<Intent>()
    var resultCallback: ((ActivityResult) -> Unit)? = null
    /**
     * Throws if HostNavigation was built without an activity; only the cases that show dialogs
     * pass one.
     */
    override fun presentDialogFragment(dialog: DialogFragment, tag: String) { dialog.show(activity!!.supportFragmentManager, tag) }
    override fun dismissChildren() {}
    override fun loginFlowCompleted() {}
    override fun requestStartActivity(intent: Intent) { started += intent }
    /**
     * Only the latest result callback is kept, so a second request replaces the first.
     */
    override fun requestStartActivityForResult(intent: Intent, callback: ((ActivityResult) -> Unit)?) {
        started += intent
        resultCallback = callback
    }
    override fun requestPermission(permission: String, callback: ((isGranted: Boolean) -> Unit)?) {}
    override fun presentBiometricPrompt(
        executor: Executor, promptInfo: BiometricPrompt.PromptInfo, cipher: Cipher,
        callback: BiometricPrompt.AuthenticationCallback
    ) {
        // AuthenticationResult has no public constructor, so it is built by reflection with a
        // CryptoObject that wraps the given cipher and the biometric result type.
        val result = BiometricPrompt.AuthenticationResult::class.java
            .getDeclaredConstructor(BiometricPrompt.CryptoObject::class.java, Int::class.java)
            .apply { isAccessible = true }
            .newInstance(BiometricPrompt.CryptoObject(cipher), BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC)
        // Success is delivered on the caller's executor, just as a real prompt would deliver it.
        executor.execute { callback.onAuthenticationSucceeded(result) }
    }
}
