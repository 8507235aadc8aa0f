/*
 * Drives AWWebViewActivity through its presenter. A plain launcher activity calls
 * AWWebViewActivityPresenter with a callback, a source URL and a toolbar title. The intent that
 * present() starts is then used to build the real activity. The test checks the loaded page and
 * the title, plants auth and session cookies on the domain, and passes the close URL scheme to the
 * WebViewClient. It expects the callback to receive a SessionData built from those cookies and the
 * activity to finish.
 */
package com.cylanix.android.awwebview

import android.app.Activity
import android.webkit.CookieManager
import android.webkit.WebView
import com.cylanix.android.awwebview.types.AWAppDomain
import com.cylanix.android.awwebview.types.AWWebViewConfig
import com.cylanix.android.awwebview.types.ToolbarConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.ref.WeakReference

@RunWith(RobolectricTestRunner::class)
class AWWebViewActivityTest {

    /**
     * Under Robolectric, present() only records the started intent on the launcher's shadow, and
     * that intent is replayed here so the activity gets the presenter's extras.
     */
    private fun presented(callback: IAWWebViewCallback): AWWebViewActivity {
        val launcher = Robolectric.buildActivity(Activity::class.java).setup().get()
        AWWebViewActivityPresenter(WeakReference(launcher), AWWebViewConfig(AWAppDomain.Casino))
            .withCallback(callback)
            .withSource("https://account.casino.main.example/promotions")
            .withToolbarConfig(ToolbarConfig(title = "Promotions"))
            .present()
        val intent = shadowOf(launcher).nextStartedActivity
        return Robolectric.buildActivity(AWWebViewActivity::class.java, intent).setup().get()
    }

    private val AWWebViewActivity.webView: WebView get() = findViewById(R.id.webview)

    @Test
    fun presenterOpensTheActivityWhichClosesOnRequestWithTheSession() {
        val callback = RecordingCallback()
        val activity = presented(callback)
        // Runs queued main-looper work so the load has happened before lastLoadedUrl is read.
        idle()
        assertEquals("https://account.casino.main.example/promotions", shadowOf(activity.webView).lastLoadedUrl)
        assertEquals("Promotions", activity.supportActionBar?.title)

        // The cookies are set on the parent domain of the page host so the close handler can read
        // them back.
        CookieManager.getInstance().setCookie(".casino.main.example", "X-Auth-Token=auth-9")
        CookieManager.getInstance().setCookie(".casino.main.example", "Session-ID=c2Vzc2lvbg==")
        val client = shadowOf(activity.webView).webViewClient
        // True means the client consumed the close URL instead of loading it, and the close is
        // reported at that moment.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, request("cylanix-webview://close")))

        // The X-Auth-Token cookie becomes id and the Session-ID cookie becomes sessionId, both
        // copied unchanged.
        assertEquals("auth-9", callback.closedWith?.id)
        assertEquals("c2Vzc2lvbg==", callback.closedWith?.sessionId)
        assertTrue(activity.isFinishing)
    }
}
