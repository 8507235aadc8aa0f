/*
 * Starts MainActivity under Robolectric and checks how it launches: the splash, the site load with
 * its extra headers, the bridge's answer to INIT, a deep link mapped onto the site host, and the
 * retry dialog when the host probe fails. TvgDatabase is fetched from Koin's global context to
 * seed flags and tokens before launch. The network probe answers from an IO thread, so waitFor
 * alternates idling the main looper with short sleeps until a condition holds or ten seconds pass.
 */
package com.dalretia

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidkeystore.AndroidKeyStoreProvider
import com.dalretia.repositories.TvgDatabase
import com.dalretia.repositories.jsinterfaces.WebViewJSInterface
import com.dalretia.utils.NetworkUtils
import com.google.firebase.FirebaseApp
import java.time.Duration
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
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val endpoint = "https://www.main.example/"

    /**
     * Installed before each case so that keystore use during launch works under Robolectric.
     */
    @Before
    fun keystore() = AndroidKeyStoreProvider.install()

    private fun database() = GlobalContext.get().get<TvgDatabase>()

    private fun launch(intent: Intent? = null) = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()

    /** Runs the main looper until [done] holds; the network probe answers from an IO thread. */
    private fun waitFor(done: () -> Boolean) {
        // A ten-second wall-clock limit; on timeout the final assert fails the case.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // The sleep gives the IO thread time to post its result before the next idle.
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    private fun webView(activity: MainActivity) = activity.findViewById<WebView>(R.id.tvg_web_view)

    @Test
    fun `the app starts, shows the splash, loads the site with its headers and answers the page's INIT`() {
        // FirebaseApp.getInstance throws when no default app exists, so this also checks that
        // launch set up Firebase.
        FirebaseApp.getInstance()
        // The app is marked as initialized before, and the stored access token is expected below
        // as the x-accessToken header.
        database().saveInformation("app_has_initialized_once", true)
        database().saveInformation("accessToken", "access-1")
        val activity = launch()
        val web = shadowOf(webView(activity))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tvg_splash).visibility)

        waitFor { web.lastLoadedUrl == endpoint }
        assertEquals("android-app", web.lastAdditionalHttpHeaders["x-clientapp"])
        assertEquals("access-1", web.lastAdditionalHttpHeaders["x-accessToken"])
        // Four seconds of looper time are enough for the splash to be gone and the WebView to be
        // visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tvg_splash).visibility)
        assertEquals(View.VISIBLE, webView(activity).visibility)

        (web.getJavascriptInterface("androidBridge") as WebViewJSInterface).postMessage("""{"type":"@@INIT"}""")
        // The INIT message is answered by evaluating a script whose JSON has the type
        // INIT_RESPONSE.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(web.lastEvaluatedJavascript.contains(""""type":"INIT_RESPONSE""""))
    }

    @Test
    fun `a tvg deep link loads on the site's host`() {
        val web = shadowOf(webView(launch(Intent(Intent.ACTION_VIEW, Uri.parse("tvg://races/today")))))
        waitFor { web.lastLoadedUrl == "${endpoint}races/today" }
    }

    /** No network: the app's probe of the site's host fails. */
    @Implements(NetworkUtils::class)
    class NoNetwork {
        /**
         * Stands in for NetworkUtils.isHostAvailable, so every probe of any host fails.
         */
        @Implementation
        fun isHostAvailable(host: String) = false
    }

    /**
     * instrumentedPackages lets Robolectric apply the NoNetwork shadow to the app's own utils
     * package.
     */
    @Test
    @Config(instrumentedPackages = ["com.dalretia.utils"], shadows = [NoNetwork::class])
    fun `without network a dialog offers to retry`() {
        val web = shadowOf(webView(launch()))
        waitFor { ShadowAlertDialog.getLatestAlertDialog() != null }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("No connection", shadowOf(dialog).title)

        // The flag is saved just before retry is pressed, and the endpoint is then expected to
        // load even though NoNetwork still fails every probe.
        database().saveInformation("app_has_initialized_once", true)
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        waitFor { web.lastLoadedUrl == endpoint }
    }
}
