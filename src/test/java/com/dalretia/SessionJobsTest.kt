/*
 * Drives MainActivity the way its page does, by calling postMessage on the `androidBridge`
 * interface, and checks three things: the scripts the app sends back, which the
 * PageRunner.PageWebView shadow records in its shared `sent` list; the activities it starts; and
 * what ends up in TvgDatabase. setUp gives each test a fresh MainActivity, with the cleared
 * AWFlows session and an empty `sent` list. The login screen's side is played by logIn, which
 * drives the AWWebView callback as the account page would. Replies and started activities can come
 * from IO threads, so received and started poll for up to 10 s instead of asserting straight after
 * a post.
 */
package com.dalretia

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidkeystore.AndroidKeyStoreProvider
import com.cylanix.android.awflows.AWFlows
import com.cylanix.android.awflows.jwt
import com.cylanix.android.awflows.ui.acceptterms.AcceptTermsActivity
import com.cylanix.android.awflows.ui.deposit.DepositActivity
import com.cylanix.android.awflows.ui.home.AccountHomeActivity
import com.cylanix.android.awflows.ui.login.LoginActivity
import com.cylanix.android.awflows.ui.responsibleplay.ResponsiblePlayActivity
import com.cylanix.android.awflows.ui.taxinfo.TaxInfoActivity
import com.cylanix.android.awflows.ui.transactions.TransactionsActivity
import com.cylanix.android.awflows.ui.verification.VerificationActivity
import com.cylanix.android.awflows.ui.withdrawal.WithdrawalActivity
import com.cylanix.android.awwebview.AWWebView
import com.cylanix.android.awwebview.types.AWPage
import com.dalretia.repositories.TvgDatabase
import com.dalretia.repositories.jsinterfaces.WebViewJSInterface
import com.dalretia.utils.StringUtils.AW.Screens
import java.util.Date
import java.util.TimeZone
import localserver.AccountSessionApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The PageWebView shadow is what fills PageRunner.PageWebView.sent, the list that received and the
 * deposit test read.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PageRunner.PageWebView::class])
class SessionJobsTest {
    /**
     * Built anew in setUp for every test, after the session and the recorded scripts are cleared.
     */
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        // Must come before MainActivity is built, since the encrypted store the app writes to
        // needs an "AndroidKeyStore" provider, which the Robolectric host lacks.
        AndroidKeyStoreProvider.install()
        AccountSessionApi.start()
        AWFlows.instance.clearSession()
        PageRunner.PageWebView.sent.clear()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * Resolved from Koin's GlobalContext on each call, so it is the same TvgDatabase the app
     * writes to.
     */
    private fun database() = GlobalContext.get().get<TvgDatabase>()

    private fun post(message: String) {
        // Casting to WebViewJSInterface calls postMessage directly, as the page's script would
        // through the bridge.
        val web = activity.findViewById<WebView>(R.id.tvg_web_view)
        (shadowOf(web).getJavascriptInterface("androidBridge") as WebViewJSInterface).postMessage(message)
        // idle runs only what is already queued on the main looper; results that IO threads post
        // back later are collected by received and started.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The messages of [type] the page has received, waiting for the first up to 10 s. */
    private fun received(type: String): List<String> {
        // Stops at the first match, so a later duplicate can still arrive after the call; after
        // the 10 s run out it returns an empty list, which makes callers' single() fail.
        val end = System.currentTimeMillis() + 10_000
        // Matches by substring: for type LOGIN_FLOW_COMPLETE it keeps every script containing
        // `"type":"LOGIN_FLOW_COMPLETE"`, whatever else the script holds.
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
        // Does not idle the main looper, since the flow starts the activity from its IO thread;
        // nextStartedActivity then takes the intent off the queue, so a second call waits for a
        // new one.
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
        // The session is issued before the page asks for a login, so logIn can report it as soon
        // as the screen opens.
        val issued = AccountSessionApi.login("user-1")
        post("""{"type":"TRIGGER_LOGIN"}""")
        logIn(issued)

        val complete = received("LOGIN_FLOW_COMPLETE").single()
        assertTrue(complete.contains(""""token":"${issued.authToken}""""))
        assertTrue(complete.contains(""""accountId":"user-1""""))
        assertTrue(complete.contains(""""sessionID":"${issued.sessionId}""""))
        // Checks the logged-in flag as well as the message, so the message alone is not enough to
        // pass.
        assertTrue(database().getBooleanInformation("isLoggedIn"))
    }

    @Test
    fun `TRIGGER_JOIN opens the join page and reports the new account with LOGIN_FLOW_COMPLETE`() {
        val issued = AccountSessionApi.login("user-2")
        post("""{"type":"TRIGGER_JOIN"}""")
        val join = logIn(issued)
        // logIn goes through LoginActivity even for TRIGGER_JOIN; only the page on its AWWebView,
        // AWPage.Join, tells the two apart.
        assertEquals(AWPage.Join, join.findViewById<AWWebView>(com.cylanix.android.awflows.R.id.aw_web_view).page)

        val complete = received("LOGIN_FLOW_COMPLETE").single()
        assertTrue(complete.contains(""""accountId":"user-2""""))
        assertTrue(complete.contains(""""sessionID":"${issued.sessionId}""""))
    }

    @Test
    fun `REFRESH_SESSION refreshes an expired session through the session API and reports REFRESH_SESSION_COMPLETED`() {
        val issued = AccountSessionApi.login("user-1")
        post("""{"type":"TRIGGER_LOGIN"}""")
        // The test relies on the token from jwt(-60) being expired, as its name says, so
        // REFRESH_SESSION has to go through the session API.
        logIn(issued, authToken = jwt(-60))
        // Waits until the login is reported before asking for a refresh, so there is a stored
        // session to refresh.
        received("LOGIN_FLOW_COMPLETE")

        post("""{"type":"REFRESH_SESSION"}""")
        val refreshed = received("REFRESH_SESSION_COMPLETED").single()
        // No started activity means the refresh did not fall back to the login screen.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(refreshed.contains(""""accountId":"user-1""""))
        // The reply must not carry the first session id, so the session API issued a new session.
        assertFalse(refreshed.contains(issued.sessionId))
        assertFalse(refreshed.contains(""""error""""))
    }

    @Test
    fun `a login screen left without logging in reports LOGIN_FLOW_COMPLETE as failed`() {
        post("""{"type":"TRIGGER_LOGIN"}""")
        val login = Robolectric.buildActivity(LoginActivity::class.java, started()).setup().get()
        // toolbar_done closes the screen without any callback call, which the app must report as a
        // failed login.
        login.findViewById<View>(com.cylanix.android.awflows.R.id.toolbar_done).performClick()

        val failed = received("LOGIN_FLOW_COMPLETE").single()
        assertTrue(failed.contains(""""error":true"""))
        assertTrue(failed.contains(""""message":"Login flow ended before completion."""))
        // keyExists, not the flag's value: a failed login must not write isLoggedIn at all.
        assertFalse(database().keyExists("isLoggedIn"))
    }

    @Test
    fun `TRIGGER_LOGOUT clears the session and tells the page CLEAR_SESSION`() {
        post("""{"type":"TRIGGER_LOGIN"}""")
        logIn(AccountSessionApi.login("user-1"))
        received("LOGIN_FLOW_COMPLETE")

        post("""{"type":"TRIGGER_LOGOUT"}""")
        // Exactly one CLEAR_SESSION, counted over every script sent since setUp.
        assertEquals(1, received("CLEAR_SESSION").size)
        assertFalse(database().keyExists("isLoggedIn"))
        // the next login needs the login screen again
        post("""{"type":"TRIGGER_LOGIN"}""")
        val login = started()
        assertEquals(LoginActivity::class.java.name, login.component?.className)
        // Closes the reopened login screen without logging in, as in the test that leaves the
        // login screen.
        Robolectric.buildActivity(LoginActivity::class.java, login).setup().get()
            .findViewById<View>(com.cylanix.android.awflows.R.id.toolbar_done).performClick()
    }

    @Test
    fun `LOGIN_SUCCESS stores the page's tokens in the encrypted store`() {
        // The payload names map to different store keys: accountId to account_id and tvgThreeToken
        // to tvg3_token, while token, accessToken and refreshToken keep their names.
        post("""{"type":"LOGIN_SUCCESS","payload":{"accountId":"acc-1","token":"tvg-token","tvgThreeToken":"tvg3","accessToken":"access-1","refreshToken":"refresh-1"}}""")

        with(database()) {
            assertEquals("acc-1", getInformation("account_id"))
            assertEquals("tvg-token", getInformation("token"))
            assertEquals("tvg3", getInformation("tvg3_token"))
            assertEquals("access-1", getInformation("accessToken"))
            assertEquals("refresh-1", getInformation("refreshToken"))
            assertTrue(getBooleanInformation("hasLoginOnce"))
            assertTrue(getBooleanInformation("isLoggedIn"))
        }
        // Reads the raw preferences file behind the store; neither the key "token" nor the value
        // "tvg-token" may appear there in plain form.
        val file = activity.getSharedPreferences("tvg_keys_values", Context.MODE_PRIVATE).all
        assertFalse(file.keys.any { it == "token" } || file.values.any { it == "tvg-token" })
    }

    @Test
    fun `TOKEN_UPDATE replaces the access and refresh tokens`() {
        post("""{"type":"LOGIN_SUCCESS","payload":{"accountId":"acc-1","tvgThreeToken":"tvg3","accessToken":"access-1","refreshToken":"refresh-1"}}""")
        post("""{"type":"TOKEN_UPDATE","payload":{"accessToken":"access-2","refreshToken":"refresh-2"}}""")

        assertEquals("access-2", database().getInformation("accessToken"))
        assertEquals("refresh-2", database().getInformation("refreshToken"))
        // TOKEN_UPDATE replaces only the two tokens it carries; tvg3_token stays as LOGIN_SUCCESS
        // stored it.
        assertEquals("tvg3", database().getInformation("tvg3_token"))
    }

    @Test
    fun `LOGOUT_SUCCESS clears the tokens and the logged-in flag, keeping the account`() {
        post("""{"type":"LOGIN_SUCCESS","payload":{"accountId":"acc-1","tvgThreeToken":"tvg3","accessToken":"access-1","refreshToken":"refresh-1"}}""")
        post("""{"type":"LOGOUT_SUCCESS"}""")

        with(database()) {
            // keyExists must be false for each key, so the values are removed, not blanked; the
            // message names the key that failed.
            listOf("tvg3_token", "accessToken", "refreshToken", "isLoggedIn").forEach { assertFalse(it, keyExists(it)) }
            assertEquals("acc-1", getInformation("account_id"))
        }
    }

    @Test
    fun `the stored tokens are read back under the keys they were stored with, by the page load and @@INIT`() {
        // The store is written by these posts and read back in two ways: by the INIT_RESPONSE to
        // @@INIT and by a second MainActivity's first page load.
        post("""{"type":"LOGIN_SUCCESS","payload":{"accountId":"acc-1","tvgThreeToken":"tvg3","accessToken":"access-1","refreshToken":"refresh-1"}}""")
        post("""{"type":"PREFERENCE_TOUCH_ID","payload":{"touchIdEnabled":true}}""")
        post("""{"type":"@@INIT"}""")

        val init = received("INIT_RESPONSE").single()
        assertTrue(init.contains(""""accountId":"acc-1""""))
        assertTrue(init.contains(""""touchIdEnabled":true"""))
        // The time zone is expected to be the JVM's default zone id, whatever the host's zone is.
        assertTrue(init.contains(""""timeZone":"${TimeZone.getDefault().id}""""))

        // The second activity shares the store with the first, so its page load reads what
        // LOGIN_SUCCESS and PREFERENCE_TOUCH_ID wrote.
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val web = shadowOf(again.findViewById<WebView>(R.id.tvg_web_view))
        val end = System.currentTimeMillis() + 10_000
        // The page load may come from another thread, so the loop waits until a URL has been
        // loaded or 10 s have passed.
        while (web.lastLoadedUrl == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // The headers map store keys to header names, with tvg3_token going out as x-tvgtoken;
        // x-clientapp is left out because no posted message sets it, and account_id goes out in no
        // header.
        assertEquals(
            mapOf("x-tvgtoken" to "tvg3", "x-accessToken" to "access-1", "x-refreshToken" to "refresh-1", "x-hasLoginOnce" to "true"),
            web.lastAdditionalHttpHeaders.filterKeys { it != "x-clientapp" },
        )
    }

    @Test
    fun `an account screen opens with its request code and its closing tells the page`() {
        post("""{"type":"OPEN_DEPOSIT"}""")
        val intent = started()
        assertEquals(DepositActivity::class.java.name, intent.component?.className)

        // Hands back a cancelled result for the deposit intent, as if the user left the screen.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_CANCELED, null)
        shadowOf(Looper.getMainLooper()).idle()
        val closed = PageRunner.PageWebView.sent
        // Counts every script sent since setUp, so any other script the activity sent would fail
        // it; DEPOSIT_CLOSED has to come before USER_CLOSED_MODAL.
        assertEquals(2, closed.size)
        assertTrue(closed[0].contains(""""type":"DEPOSIT_CLOSED""""))
        assertTrue(closed[1].contains(""""type":"USER_CLOSED_MODAL""""))
    }

    @Test
    fun `each account screen's request opens its own screen with a code that maps back to it`() {
        // Eight screens, each with the activity its request must open.
        val screens = mapOf(
            Screens.TRANSACTIONS_HISTORY to TransactionsActivity::class.java,
            Screens.TAX_INFO to TaxInfoActivity::class.java,
            Screens.ACCEPT_TERMS to AcceptTermsActivity::class.java,
            Screens.VERIFICATION to VerificationActivity::class.java,
            Screens.ACCOUNT_MANAGEMENT to AccountHomeActivity::class.java,
            Screens.RESPONSIBLE_PLAY to ResponsiblePlayActivity::class.java,
            Screens.DEPOSIT to DepositActivity::class.java,
            Screens.WITHDRAWAL to WithdrawalActivity::class.java,
        )
        screens.forEach { (screen, screenClass) ->
            post("""{"type":"${screen.request}"}""")
            // Read straight after post with no polling, so each screen must have started by the
            // time post has idled the main looper.
            val request = shadowOf(activity).nextStartedActivityForResult
            assertEquals(screenClass.name, request.intent.component?.className)
            // getByCode must give back the same screen for the request code the activity was
            // started with.
            assertEquals(screen, Screens.getByCode(request.requestCode))
            // 13 is the web file chooser's request
            assertNotEquals(13, request.requestCode)
        }
        // Checks every Screens value, including any not in the map, for a request code no other
        // value shares.
        assertEquals(Screens.values().size, Screens.values().map { it.requestCode }.toSet().size)
    }

    @Test
    fun `an fdracing deep link is rewritten onto the site's host, a web link loads as it is`() {
        // past the first start's network probe
        database().saveInformation("app_has_initialized_once", true)
        mapOf(
            "fdracing://races/today" to "https://www.main.example/races/today",
            "https://www.main.example/promos" to "https://www.main.example/promos",
        ).forEach { (link, loaded) ->
            val linked = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
            // Each link gets its own MainActivity, started by an ACTION_VIEW intent.
            val web = shadowOf(linked.findViewById<WebView>(R.id.tvg_web_view))
            val end = System.currentTimeMillis() + 10_000
            // Waits for this exact URL, not just any load, since the activity may load another
            // page first.
            while (web.lastLoadedUrl != loaded && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            assertEquals(loaded, web.lastLoadedUrl)
        }
    }
}
