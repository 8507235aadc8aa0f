package com.dalretia

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import androidkeystore.AndroidKeyStoreProvider
import com.cylanix.android.awflows.AWFlows
import com.cylanix.android.awflows.ui.login.LoginActivity
import com.cylanix.android.awwebview.AWWebView
import com.dalretia.repositories.TvgDatabase
import com.dalretia.repositories.jsinterfaces.WebViewJSInterface
import java.util.Date
import localserver.AccountSessionApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PageRunner.PageWebView::class])
class SessionJobsTest {
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        AndroidKeyStoreProvider.install()
        AccountSessionApi.start()
        AWFlows.instance.clearSession()
        PageRunner.PageWebView.sent.clear()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun database() = GlobalContext.get().get<TvgDatabase>()

    private fun post(message: String) {
        val web = activity.findViewById<WebView>(R.id.tvg_web_view)
        (shadowOf(web).getJavascriptInterface("androidBridge") as WebViewJSInterface).postMessage(message)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The messages of [type] the page has received, waiting for the first up to 10 s. */
    private fun received(type: String): List<String> {
        val end = System.currentTimeMillis() + 10_000
        fun matching() = PageRunner.PageWebView.sent.filter { it.contains(""""type":"$type"""") }
        while (matching().isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return matching()
    }

    /** The activity MainActivity started (from the flow's IO thread), waiting up to 10 s. */
    private fun started(): Intent {
        val end = System.currentTimeMillis() + 10_000
        while (shadowOf(activity).peekNextStartedActivity() == null && System.currentTimeMillis() < end) Thread.sleep(10)
        return shadowOf(activity).nextStartedActivity
    }

    /** The login screen the app opened, where the account page reports the session [issued]. */
    private fun logIn(issued: AccountSessionApi.IssuedSession, authToken: String = issued.authToken): LoginActivity {
        val intent = started()
        assertEquals(LoginActivity::class.java.name, intent.component?.className)
        val login = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        val callback = login.findViewById<AWWebView>(com.cylanix.android.awflows.R.id.aw_web_view).callback!!
        callback.sessionChanged(authToken, issued.sessionId, issued.loginToken, Date())
        callback.setUserData(issued.userId, "rider", null, null, null, null, false)
        callback.loginFlowCompleted()
        return login
    }

    @Test
    fun `TRIGGER_LOGIN opens the login screen and tells the page the session`() {
        val issued = AccountSessionApi.login("user-1")
        post("""{"type":"TRIGGER_LOGIN"}""")
        logIn(issued)

        val complete = received("LOGIN_FLOW_COMPLETE").single()
        assertTrue(complete.contains(""""token":"${issued.authToken}""""))
        assertTrue(complete.contains(""""accountId":"user-1""""))
        assertTrue(complete.contains(""""sessionID":"${issued.sessionId}""""))
        assertTrue(database().getBooleanInformation("isLoggedIn"))
    }
}
