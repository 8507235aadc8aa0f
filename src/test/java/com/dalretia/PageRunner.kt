package com.dalretia

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebView
import androidkeystore.AndroidKeyStoreProvider
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import com.cylanix.android.awflows.R as FlowsR
import com.cylanix.android.awflows.ui.login.LoginActivity
import com.cylanix.android.awwebview.AWWebView
import java.io.File
import java.time.Duration
import java.util.Date
import localserver.AccountSessionApi
import localserver.GeolocationApi
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWebView

/**
 * The start command (README): runs the app in Robolectric from the manifest's launcher activity, with
 * the stand-in servers up, and plays the page: each line of the file named by -Dmessages is a page
 * message (JSON) handed to the `androidBridge` interface as the page does. It prints what the app
 * sends back to the page, the activities it starts, and the dialogs and toasts it shows.
 * Not a test (surefire runs it only when named: -Dtest=PageRunner).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PageRunner.PageWebView::class])
class PageRunner {

    /** The web view as Robolectric has it, keeping every script the app sends to the page. */
    @Implements(WebView::class)
    class PageWebView : ShadowWebView() {
        @Implementation
        override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
            sent += script
            super.evaluateJavascript(script, callback)
        }

        companion object {
            val sent = mutableListOf<String>()
        }
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private var dialogs = 0
    private var toasts = 0

    @Test
    fun run() {
        val messages = File(System.getProperty("messages") ?: error("name the message file: -Dmessages=<file>"))
        AndroidKeyStoreProvider.install()
        Robolectric.setupContentProvider(InitializationProvider::class.java) // the manifest's start provider, as Android runs it
        GeolocationApi.register()
        AccountSessionApi.start() // registers the session API and starts LocalServer
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        println("device: the user has allowed the app the device's location")

        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(launch.component!!.className) as Class<Activity>
        println("start: ${launch.component!!.className}")
        val activity = Robolectric.buildActivity(activityClass, launch).setup().get()
        settle()
        val webView = findWebView(activity.window.decorView) ?: error("no web view with androidBridge")
        val page = shadowOf(webView)
        page.lastLoadedUrl?.let { url ->
            println("page: $url ${page.lastAdditionalHttpHeaders}")
            page.webViewClient.onPageFinished(webView, url)
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        settle()

        val bridge = page.getJavascriptInterface("androidBridge")
        val postMessage = bridge.javaClass.methods.first {
            it.name == "postMessage" && it.isAnnotationPresent(JavascriptInterface::class.java)
        }
        messages.readLines().filter { it.isNotBlank() }.forEach { message ->
            println("page -> app: $message")
            postMessage.invoke(bridge, message)
            settle()
        }
    }

    private fun findWebView(view: View): WebView? = when {
        view is WebView && shadowOf(view).getJavascriptInterface("androidBridge") != null -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }

    /** Runs the main looper for a while (work on IO threads posts back to it), then prints what happened. */
    private fun settle() {
        val end = System.currentTimeMillis() + SETTLE_MILLIS
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        PageWebView.sent.forEach { println("app -> page: ${it.substringAfter("dispatch((").removeSuffix("));")}") }
        PageWebView.sent.clear()
        var loggedIn = false
        while (true) {
            val started = shadowOf(app).nextStartedActivity ?: break
            println("activity started: $started")
            if (started.component?.className == LoginActivity::class.java.name) {
                logIn(started)
                println("login screen: the account site logs in user-1")
                loggedIn = true
            }
        }
        ShadowDialog.getShownDialogs().drop(dialogs).forEach { dialog ->
            val text = (dialog as? AlertDialog)?.let { "${shadowOf(it).title}: ${shadowOf(it).message}" } ?: dialog.toString()
            println("dialog: $text")
        }
        dialogs = ShadowDialog.getShownDialogs().size
        if (ShadowToast.shownToastCount() > toasts) println("toast: ${ShadowToast.getTextOfLatestToast()}")
        toasts = ShadowToast.shownToastCount()
        if (loggedIn) settle()
    }

    companion object {
        private const val SETTLE_MILLIS = 1500L

        /** Plays the account site on the login screen the app opened: it logs in user-1 and reports the session. */
        fun logIn(intent: Intent) {
            val login = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
            val issued = AccountSessionApi.login("user-1")
            login.findViewById<AWWebView>(FlowsR.id.aw_web_view).callback!!.apply {
                sessionChanged(issued.authToken, issued.sessionId, issued.loginToken, Date())
                setUserData("user-1", "rider", null, null, null, null, false)
                loginFlowCompleted()
            }
        }
    }
}
