/*
 * Checks what AWWebView does once it has a config and a page. For AWAppDomain.Sportsbook with
 * region "nj" and AWPage.Deposit, it loads the region host's deposit path. It also writes the
 * session, custom, region and render-mode cookies on the domain, and appends its own token and the
 * partial user agent to the WebView's user agent.
 */
package com.cylanix.android.awwebview

import android.app.Activity
import android.os.Looper
import android.webkit.CookieManager
import android.webkit.WebView
import com.cylanix.android.awwebview.types.AWAppDomain
import com.cylanix.android.awwebview.types.AWPage
import com.cylanix.android.awwebview.types.AWWebViewConfig
import com.cylanix.android.awwebview.types.SessionData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AWWebViewTest {

    @Test
    fun configAndPageLoadThePageUrlWithSessionCookiesAndUserAgent() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = AWWebView(activity)
        view.config = AWWebViewConfig(
            domain = AWAppDomain.Sportsbook,
            region = "nj",
            sessionData = SessionData("auth-1", "session-1", "login-1", null),
            cookies = mapOf("promo" to "spring"),
            partialUserAgent = "Dalretia/2"
        )
        view.page = AWPage.Deposit
        // Idling lets any work that setting config and page posted to the main looper run before
        // the assertions.
        shadowOf(Looper.getMainLooper()).idle()

        val webView = view.findViewById<WebView>(R.id.webview)
        // The region is inserted before the domain label, giving account.nj.sportsbook..., and the
        // Deposit page adds /account/deposit.
        assertEquals("https://account.nj.sportsbook.main.example/account/deposit", shadowOf(webView).lastLoadedUrl)
        val cookies = CookieManager.getInstance().getCookie(".sportsbook.main.example")
        // Each cookie is checked with contains because CookieManager returns every cookie for the
        // domain in one string, and their order is not checked; the region appears in both
        // X-Region and X-Sportsbook-Region.
        listOf("renderMode=Webview", "X-Auth-Token=auth-1", "X-Login-Token=login-1", "Session-ID=session-1",
            "promo=spring", "X-Region=nj", "X-Sportsbook-Region=nj", "cylanix-url-scheme={\"analytics\":1}"
        ).forEach { assertTrue("$it in $cookies", cookies.contains(it)) }
        assertTrue(webView.settings.userAgentString.endsWith(" AWWebView-Android/1.8.3 Dalretia/2"))
    }
}
