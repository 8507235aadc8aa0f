package com.dalretia

import android.Manifest
import android.app.Application
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.webkit.WebView
import androidkeystore.AndroidKeyStoreProvider
import androidx.test.core.app.ApplicationProvider
import com.dalretia.fragments.TvgFragment
import com.dalretia.repositories.TvgDatabase
import com.dalretia.repositories.jsinterfaces.WebViewJSInterface
import java.util.Locale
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
class LocationBiometricJobsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        AndroidKeyStoreProvider.install()
        PageRunner.PageWebView.sent.clear()
        GlobalContext.get().get<TvgDatabase>().saveInformation("app_has_initialized_once", true)
    }

    private fun launch() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle { false }
    }

    private fun fragment() = activity.supportFragmentManager.findFragmentById(R.id.main_fragment) as TvgFragment

    private fun post(message: String) {
        PageRunner.PageWebView.sent.clear()
        val web = activity.findViewById<WebView>(R.id.tvg_web_view)
        (shadowOf(web).getJavascriptInterface("androidBridge") as WebViewJSInterface).postMessage(message)
    }

    /** What the page got so far, one message each. */
    private fun received() = PageRunner.PageWebView.sent.map { it.substringAfter("dispatch((").removeSuffix("));") }

    /** Runs the main looper until [done] holds or a while has passed (work on IO threads posts back). */
    private fun settle(millis: Long = 3000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun waitForPage(type: String): String {
        settle(10_000) { received().any { it.contains(""""type":"$type"""") } }
        return received().lastOrNull { it.contains(""""type":"$type"""") } ?: throw AssertionError("page got no $type: ${received()} toast=${org.robolectric.shadows.ShadowToast.getTextOfLatestToast()}")
    }

    private fun locateAt(latitude: Double, longitude: Double) {
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).also {
            it.latitude = latitude
            it.longitude = longitude
            it.time = System.currentTimeMillis()
        })
    }

    @Test
    fun `ASK_LOCATION answers LOCATION_RESPONSE with the device location and its state`() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        locateAt(40.22, -74.76)
        launch()
        shadowOf(fragment().geoCoder).setFromLocation(listOf(Address(Locale.US).apply { adminArea = "New Jersey" }))
        post("""{"type":"ASK_LOCATION"}""")
        val response = waitForPage("LOCATION_RESPONSE")
        assertTrue(response, response.contains(""""location":{"state":"NJ","longitude":-74.76,"latitude":40.22}"""))
    }
}
