/*
 * Robolectric tests of the AWFlows session flow against a local session server, AccountSessionApi.
 * Before each test, setUp starts the server, configures the shared instance for the racing domain
 * and clears its session, so no session carries over between tests. A login is simulated in three
 * steps. The test takes the intent the host started and builds the LoginActivity from it. It then
 * calls the web view's callback the way the page would: sessionChanged, then setUserData, then
 * loginFlowCompleted. Deferred sessions are awaited with a ten-second timeout, and main-thread
 * work runs by idling the main looper.
 */
package com.cylanix.android.awflows

import android.app.Activity
import android.os.Looper
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import com.cylanix.android.awflows.model.AWFlowsConfig
import com.cylanix.android.awflows.model.AppDomain
import com.cylanix.android.awflows.model.Environment
import com.cylanix.android.awflows.model.SessionData
import com.cylanix.android.awflows.model.Token
import com.cylanix.android.awflows.px.EvreRen
import com.cylanix.android.awflows.session.ConfigNotSetException
import com.cylanix.android.awflows.session.GetSessionHint
import com.cylanix.android.awflows.ui.acceptterms.AcceptTermsActivity
import com.cylanix.android.awflows.ui.deposit.DepositActivity
import com.cylanix.android.awflows.ui.home.AccountHomeActivity
import com.cylanix.android.awflows.ui.login.LoginActivity
import com.cylanix.android.awflows.ui.responsibleplay.ResponsiblePlayActivity
import com.cylanix.android.awflows.ui.setupmfa.SetUpMFAActivity
import com.cylanix.android.awflows.ui.taxinfo.TaxInfoActivity
import com.cylanix.android.awflows.ui.transactions.TransactionsActivity
import com.cylanix.android.awflows.ui.url.UrlActivity
import com.cylanix.android.awflows.ui.verification.VerificationActivity
import com.cylanix.android.awflows.ui.withdrawal.WithdrawalActivity
import com.cylanix.android.awwebview.AWWebView
import com.cylanix.android.awwebview.types.AWPage
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import localserver.AccountSessionApi
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class AWFlowsTest {
    /**
     * This is one process-wide instance, so its state outlives each test; setUp resets its config
     * and session.
     */
    private val flows = AWFlows.instance
    private val racing = AWFlowsConfig(appDomain = AppDomain.Racing(), clientAuthToken = "client-token")

    /** The app's screen that asks for the session. */
    private lateinit var host: Activity

    @Before
    fun setUp() {
        // The server starts before setConfig so that session calls made during the test have
        // something to answer them.
        AccountSessionApi.start()
        flows.setConfig(racing)
        flows.clearSession()
        // setup() drives the activity to resumed; the shadow records what it starts, which
        // started() reads.
        host = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @Test
    fun `getSessionAsync opens the login screen and completes with the session the page reports`() {
        val issued = AccountSessionApi.login("user-1")
        // With the NewUser hint, the login screen opens on the Join page, as checked next.
        val deferred = flows.getSessionAsync(host, GetSessionHint.NewUser)
        val login = started<LoginActivity>(host)
        assertEquals(AWPage.Join, login.findViewById<AWWebView>(R.id.aw_web_view).page)
        // The deferred stays open until the page reports the end of the login flow.
        assertFalse(deferred.isCompleted)

        assertEquals(SessionData(issued.sessionId, issued.authToken, "user-1"), completeLogin(login, deferred, issued.authToken, issued.loginToken, issued.sessionId))
        assertTrue(login.isFinishing)
        // the session is kept: the next call needs no login
        assertEquals(issued.sessionId, runBlocking { flows.getSessionAsync(host).await() }.sessionId)
        // No activity was started, so the kept session was returned without a login screen.
        assertNull(shadowOf(host).nextStartedActivity)

        flows.clearSession()
        val again = flows.getSessionAsync(host)
        // After clearSession, the login screen opens again, here reporting a second session id.
        completeLogin(started(host), again, jwt(3600), jwt(3600), "session-2")
    }

    @Test
    fun `a request while the login is pending shares it and keeps what the page already reported`() {
        val issued = AccountSessionApi.login("user-1")
        val first = flows.getSessionAsync(host)
        val callback = started<LoginActivity>(host).findViewById<AWWebView>(R.id.aw_web_view).callback!!
        callback.sessionChanged(issued.authToken, issued.sessionId, issued.loginToken, Date())
        // This request comes after sessionChanged but before setUserData. It must join the pending
        // login rather than start another. The final equality shows that the session reported
        // before it was not lost.
        val second = flows.getSessionAsync(host)
        callback.setUserData("user-1", "rider", null, null, null, null, false)
        assertEquals(issued.sessionId, await(first).sessionId)
        assertEquals(await(first), await(second))
    }

    @Test
    fun `an expired session is refreshed with its login token through the session API`() {
        val issued = AccountSessionApi.login("user-1")
        // The auth token expired a minute ago, but the login token is one the server issued, so a
        // refresh can succeed.
        logIn(authToken = jwt(-60), loginToken = issued.loginToken)

        val refreshed = await(flows.getSessionAsync(host))
        assertNull(shadowOf(host).nextStartedActivity)
        assertEquals("user-1", refreshed.userId)
        // A new session id and an unexpired token show the session came from the server's refresh,
        // not from the stored one.
        assertNotEquals(issued.sessionId, refreshed.sessionId)
        assertFalse(Token(refreshed.authToken).isOrNearExpired)
    }

    @Test
    fun `a refused or failed refresh falls back to the login screen`() {
        // a login token the session API never issued
        logIn(authToken = jwt(-60), loginToken = jwt(3600))
        val refused = flows.getSessionAsync(host)
        // The refresh fails off the main thread, so the login screen is started later;
        // startedLater waits for it.
        completeLogin(startedLater(host), refused, jwt(3600), jwt(3600), "session-2")

        // a session API that can't be reached
        flows.clearSession()
        // setConfig replaces the config after the session was cleared. The login that follows goes
        // through the screen's callback only.
        flows.setConfig(AWFlowsConfig(AppDomain.Racing(), Environment.DevStack("gone"), "client-token"))
        logIn(authToken = jwt(-60), loginToken = jwt(3600))
        val failed = flows.getSessionAsync(host)
        completeLogin(startedLater(host), failed, jwt(3600), jwt(3600), "session-3")
    }

    @Test
    fun `without a config getSessionAsync fails with ConfigNotSetException`() {
        // A fresh instance built with the login intent builder and EvreRen has no config, unlike
        // the shared one.
        val unconfigured = AWFlows(LoginActivity.Companion::buildIntent, EvreRen)
        // assertThrows wraps both the call and the await, so the test passes whether the exception
        // surfaces at once or when awaited.
        assertThrows(ConfigNotSetException::class.java) { runBlocking { unconfigured.getSessionAsync(host).await() } }
    }

    @Test
    fun `each flow screen opens its page with the session's cookies once there is one`() {
        val issued = AccountSessionApi.login("user-1")
        // The issued tokens are valid, so each flow screen finds a session without starting a
        // login.
        logIn(authToken = issued.authToken, loginToken = issued.loginToken)

        mapOf(
            AcceptTermsActivity::class.java to "/accept-terms",
            AccountHomeActivity::class.java to "/account",
            DepositActivity::class.java to "/account/deposit",
            ResponsiblePlayActivity::class.java to "/responsible-play",
            SetUpMFAActivity::class.java to "/account/set-up-mfa",
            TaxInfoActivity::class.java to "/account/tax-information",
            TransactionsActivity::class.java to "/account/transactions",
            VerificationActivity::class.java to "/verification",
            WithdrawalActivity::class.java to "/withdrawals",
        ).forEach { (screen, path) ->
            CookieManager.getInstance().removeAllCookies(null)
            val activity = Robolectric.buildActivity(screen).setup().get()
            // Gives the screen time on the main looper to fetch the session and load its page.
            idle()
            assertEquals("https://account.racing.main.example$path", lastLoadedUrl(activity))
            // The cookie for the racing domain must carry the session's auth token.
            assertTrue(CookieManager.getInstance().getCookie(".racing.main.example")!!.contains(issued.authToken))
        }
    }

    @Test
    fun `a flow screen without a session shows the retry view, whose button tries again`() {
        val deposit = Robolectric.buildActivity(DepositActivity::class.java).setup().get()
        idle()
        // the user leaves the login screen without logging in
        started<LoginActivity>(deposit).findViewById<View>(R.id.toolbar_done).performClick()
        idle()
        assertEquals(View.VISIBLE, deposit.findViewById<View>(R.id.session_retry).visibility)
        assertEquals(View.GONE, deposit.findViewById<View>(R.id.aw_web_view).visibility)

        // Try again asks for the session once more, so the retry view hides and a new login screen
        // is started.
        deposit.findViewById<View>(R.id.btn_try_again).performClick()
        idle()
        assertEquals(View.GONE, deposit.findViewById<View>(R.id.session_retry).visibility)
        started<LoginActivity>(deposit).findViewById<View>(R.id.toolbar_done).performClick()
    }

    @Test
    fun `a terms link opens the url modal on its source`() {
        flows.getSessionAsync(host)
        val login = started<LoginActivity>(host)
        val terms = "https://account.racing.main.example/terms"
        // The callback returns false for this link, yet a UrlActivity is started from the login
        // screen, as checked below.
        assertFalse(login.findViewById<AWWebView>(R.id.aw_web_view).callback!!.handleUrl(terms))

        val modal = started<UrlActivity>(login)
        idle()
        assertEquals(terms, lastLoadedUrl(modal))
        login.findViewById<View>(R.id.toolbar_done).performClick()
    }

    @Test
    fun `the app's callback gets the events of the web pages`() {
        val events = ArrayList<String>()
        flows.setCallback(object : IAWFlowsCallback {
            override fun logEvent(eventName: String, data: JSONObject?, vendorTag: String?) {
                events.add(eventName)
            }
        })
        // The callback object has no other reference here, so forcing a collection checks that it
        // still receives events afterwards.
        System.gc()
        val modal = Robolectric.buildActivity(UrlActivity::class.java, UrlActivity.buildIntent(host, "https://account.racing.main.example/terms", null)).setup().get()
        // An event logged by a page's web view reaches the app's callback.
        modal.findViewById<AWWebView>(R.id.aw_web_view).callback!!.logEvent("terms_viewed", null, null)
        assertEquals(listOf("terms_viewed"), events)
    }

    /** Logs in through the login screen with the tokens the page reports. */
    private fun logIn(authToken: String, loginToken: String) {
        val deferred = flows.getSessionAsync(host)
        completeLogin(started(host), deferred, authToken, loginToken, "session-1")
    }

    /** The page reports the session and the user, then the end of the login flow. */
    private fun completeLogin(login: LoginActivity, deferred: Deferred<SessionData>, authToken: String, loginToken: String, sessionId: String): SessionData {
        // The order is the one a page follows: session first, then the user, then the end of the
        // flow.
        val callback = login.findViewById<AWWebView>(R.id.aw_web_view).callback!!
        callback.sessionChanged(authToken, sessionId, loginToken, Date())
        callback.setUserData("user-1", "rider", null, null, null, null, false)
        callback.loginFlowCompleted()
        return await(deferred)
    }

    /**
     * A session that never arrives fails the test after ten seconds instead of blocking it.
     */
    private fun await(deferred: Deferred<SessionData>) = runBlocking { withTimeout(10_000) { deferred.await() } }

    /** The screen [from] started, brought up. */
    private inline fun <reified T : Activity> started(from: Activity): T {
        // nextStartedActivity consumes the intent, so successive calls take started screens in
        // order; a missing or different screen fails the assertion.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(T::class.java.name, intent?.component?.className)
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    /** The login screen [from] starts from a background thread (after a refresh). */
    private fun startedLater(from: Activity): LoginActivity {
        val deadline = System.currentTimeMillis() + 10_000
        // peekNextStartedActivity doesn't consume, so the polling loop leaves the intent for
        // started() to take.
        while (shadowOf(from).peekNextStartedActivity() == null && System.currentTimeMillis() < deadline) Thread.sleep(20)
        return started(from)
    }

    private fun lastLoadedUrl(screen: Activity): String? =
        shadowOf(screen.findViewById<AWWebView>(R.id.aw_web_view).findViewById<WebView>(R.id.webview)).lastLoadedUrl

    /**
     * Advances the main looper's clock by 100 ms, running posted tasks that fall due within it.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
}
