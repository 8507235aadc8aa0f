/*
 * Checks the WebViewClient and WebChromeClient that AWWebView installs by calling their callbacks
 * directly on the shadow WebView. The cases cover which URLs are overridden, balance hints from
 * visited deposit and withdrawal pages, the analytics URL scheme answered with HTTP status codes,
 * error reports for main-page HTTP and SSL errors, and the return path of the file chooser.
 * Outcomes are read from RecordingCallback events, started intents, or the values the callbacks
 * return.
 */
package com.cylanix.android.awwebview

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.net.http.SslCertificate
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.activity.result.ActivityResult
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSslErrorHandler
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class PoliciesTest {

    /**
     * Returns the client that AWWebView set on the inner WebView, so each call below runs its real
     * policy.
     */
    private fun client(webView: WebView) = shadowOf(webView).webViewClient

    @Test
    fun handleUrlOverridesOnlyWhatTheOwnerDoesNotHandle() {
        // With handles=false the override returns true, and with handles=true it returns false, so
        // the owner's answer from handleUrl is inverted into the override result.
        val (_, declined) = newWebView(RecordingCallback(handles = false))
        assertTrue(client(declined).shouldOverrideUrlLoading(declined, request("https://account.sportsbook.main.example/x")))
        val (_, handled) = newWebView(RecordingCallback(handles = true))
        assertFalse(client(handled).shouldOverrideUrlLoading(handled, request("https://account.sportsbook.main.example/x")))
    }

    @Test
    fun nonHttpUrlsOpenExternally() {
        val (_, webView) = newWebView(RecordingCallback())
        val application = ApplicationProvider.getApplicationContext<Application>()

        // A tel: URL is consumed, and an ACTION_VIEW intent carrying the same URI is started from
        // the application context.
        assertTrue(client(webView).shouldOverrideUrlLoading(webView, request("tel:5551234")))
        val opened = shadowOf(application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("tel:5551234", opened.dataString)

        // An https URL stays in the WebView and starts nothing, so the tel: intent was the only
        // one started.
        assertFalse(client(webView).shouldOverrideUrlLoading(webView, request("https://www.example.com/")))
        assertNull(shadowOf(application).nextStartedActivity)
    }

    @Test
    fun depositAndWithdrawalPagesReportTheBalanceMayHaveChanged() {
        val callback = RecordingCallback()
        val (_, webView) = newWebView(callback)
        // Only the deposit and withdrawals paths count; the bare /account path reports nothing.
        client(webView).doUpdateVisitedHistory(webView, "https://account.sportsbook.main.example/account", false)
        assertEquals(emptyList<String>(), callback.events)
        client(webView).doUpdateVisitedHistory(webView, "https://account.sportsbook.main.example/account/deposit", false)
        client(webView).doUpdateVisitedHistory(webView, "https://account.sportsbook.main.example/withdrawals", false)
        assertEquals(listOf("balanceMayHaveChanged", "balanceMayHaveChanged"), callback.events)
    }

    @Test
    fun urlSchemeLogsEventsAndAnswersWithStatus() {
        val callback = RecordingCallback()
        val (_, webView) = newWebView(callback)
        // Returns the status code of the response built for a scheme URL; for other URLs
        // shouldInterceptRequest returns null, as the last assertion shows.
        fun status(url: String) = client(webView).shouldInterceptRequest(webView, request(url)).statusCode

        // The data parameter is URL-decoded and parsed as JSON, so %7B%22amount%22%3A5%7D reaches
        // logEvent as {"amount":5}, along with the event name and the vendor tag.
        assertEquals(200, status("cylanix-webview://analytics/log-event?eventName=deposit&vendorTag=braze&data=%7B%22amount%22%3A5%7D"))
        assertEquals(listOf("logEvent deposit {\"amount\":5} braze"), callback.events)
        // Each failure has its own status: 400 for a URL with no action path, 404 for an unknown
        // host or action, and 422 for missing parameters or data that is not a JSON object, such
        // as the array [1].
        assertEquals(400, status("cylanix-webview://analytics"))
        assertEquals(404, status("cylanix-webview://payments/log-event"))
        assertEquals(404, status("cylanix-webview://analytics/track"))
        assertEquals(422, status("cylanix-webview://analytics/log-event?eventName=deposit"))
        assertEquals(422, status("cylanix-webview://analytics/log-event?eventName=deposit&vendorTag=braze&data=%5B1%5D"))
        // Only the first, valid request reached the owner.
        assertEquals(1, callback.events.size)
        assertNull(client(webView).shouldInterceptRequest(webView, request("https://www.example.com/")))
    }

    @Test
    fun pageErrorsReachTheOwnerAndSslErrorsCancelTheLoad() {
        val callback = RecordingCallback()
        val (view, webView) = newWebView(callback)
        // request() marks every request as main-frame, so the source URL set here is what
        // separates the page's errors from a subresource's.
        view.source = "https://account.sportsbook.main.example/account"
        idle()
        val page = request("https://account.sportsbook.main.example/account")
        // The 500 from the cdn image is not reported; only the 404 for the page URL becomes a
        // loadError.
        client(webView).onReceivedHttpError(webView, request("https://cdn.example/img.png"), WebResourceResponse("text/html", "utf-8", 500, "Server Error", null, null))
        client(webView).onReceivedHttpError(webView, page, WebResourceResponse("text/html", "utf-8", 404, "Not Found", null, null))
        val handler = Shadow.newInstanceOf(SslErrorHandler::class.java)
        // An SSL error is reported as code -1 with the message "SSL Error", and the handler is
        // cancelled instead of proceeding.
        client(webView).onReceivedSslError(webView, handler, SslError(SslError.SSL_UNTRUSTED, SslCertificate("page", "nobody", Date(), Date()), page.url.toString()))

        assertEquals(listOf("loadError 404 Not Found", "loadError -1 SSL Error"), callback.events)
        assertTrue(Shadow.extract<ShadowSslErrorHandler>(handler).wasCancelCalled())
    }

    @Test
    fun fileChooserAnswersThePageWithThePickedFile() {
        val (view, webView) = newWebView(RecordingCallback())
        val host = HostNavigation()
        view.navigationCallback = host
        var answer: Array<Uri>? = null

        // The chooser is started through the navigation callback's for-result request, and
        // HostNavigation keeps the result callback.
        shadowOf(webView).webChromeClient.onShowFileChooser(webView, { answer = it }, null)
        assertEquals(Intent.ACTION_CHOOSER, host.started.single().action)
        // Calling the kept callback with RESULT_OK and a data URI hands that URI to the page's
        // file callback as a one-element array.
        host.resultCallback!!(ActivityResult(Activity.RESULT_OK, Intent().setData(Uri.parse("content://docs/id.png"))))

        assertEquals(listOf(Uri.parse("content://docs/id.png")), answer?.toList())
    }
}
