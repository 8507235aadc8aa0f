/*
 * Robolectric tests of the geolocation SDK against a local server. Each test builds its own
 * AWGeolocation, sets the callback and session, and simulates GPS fixes. The callback turns each
 * result into a string on a queue, which next() and outcome() read. The licence server always
 * refuses, so each geolocation first ends in a FetchLicenseWithoutRetry failure. The test then
 * posts LicenseAvailable on the SDK's bus, and the geolocation carries on to its result.
 */
package com.cylanix.android.awgeolocation

import android.Manifest
import android.app.Activity
import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import com.cylanix.android.awgeolocation.api.AppDomain
import com.cylanix.android.awgeolocation.callbackdata.GeolocationError
import com.cylanix.android.awgeolocation.callbackdata.GeolocationRejection
import com.cylanix.android.awgeolocation.config.GeolocationConfig
import com.cylanix.android.awgeolocation.config.ProductArea
import com.cylanix.android.awgeolocation.docs.JWTHandler
import com.cylanix.android.awgeolocation.docs.VelveTecLocationDoc
import com.cylanix.android.awgeolocation.events.LicenseAvailable
import com.cylanix.android.awgeolocation.network.DeviceConnectivityEvent
import com.cylanix.android.awgeolocation.session.GeolocationSession
import localserver.GeolocationApi
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Date
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AWGeolocationTest {
    /**
     * Callbacks may come from any thread; the blocking queue lets next() wait for them.
     */
    private val results = LinkedBlockingQueue<String>()

    private val callback = object : IAWGeolocationCallback {
        override fun locationInProgress(region: String?, product: String?) { results += "progress $region $product" }
        override fun geolocationPassed(region: String, product: String, jwt: String) { results += "passed $region $product $jwt" }
        override fun geolocationRejected(region: String, product: String, rejection: GeolocationRejection) {
            results += "rejected $region $product ${rejection.message}"
        }
        override fun locationFailure(region: String?, product: String?, error: GeolocationError) {
            results += "failure ${error::class.simpleName} ${error.code}"
        }
    }

    private fun next(): String {
        // Each pass idles the looper and polls for 20 ms, up to 20 seconds overall.
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            // The main looper's clock moves on as the test waits, so work posted with a delay (a
            // retried request) runs as it would on a device.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            results.poll(20, TimeUnit.MILLISECONDS)?.let { return it }
        }
        fail("no callback")
        // fail throws, so this return only satisfies the compiler.
        return ""
    }

    private fun locateAt(app: Application, latitude: Double, longitude: Double) {
        val manager = app.getSystemService(LocationManager::class.java)
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).also {
            it.latitude = latitude
            it.longitude = longitude
            // The fix is timestamped now, so it is the SDK's current location.
            it.time = System.currentTimeMillis()
        })
    }

    /** The first callback that is not a progress report. */
    private fun outcome(): String = generateSequence { next() }.first { !it.startsWith("progress") }

    /**
     * The licence server always refuses; behind that check, the test posts what
     * VelveTecLicenseUseCase posts after a granted licence, and the geolocation goes on.
     */
    private fun behindTheLicence(geolocation: AWGeolocation): String {
        // Code 706 is the licence refusal; any other outcome here fails the test.
        assertEquals("failure FetchLicenseWithoutRetry 706", outcome())
        geolocation.bus.post(LicenseAvailable("licence", "NJ", ProductArea.Racing))
        return outcome()
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun startApp() {
        // The geolocation API is registered before the server starts.
        GeolocationApi.register()
        LocalServer.start()
        // Both location permissions are granted; one test denies the fine one again.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // As the app starts: androidx.startup starts ProcessLifecycleOwner, then an activity starts.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        Robolectric.buildActivity(Activity::class.java).setup()
        locateAt(app, 40.22, -74.76) // Trenton, NJ
    }

    private fun configure(geolocation: IAWGeolocation) {
        geolocation.setCallback(callback)
        // setConfig returns true when the config is accepted.
        assertTrue(geolocation.setConfig(GeolocationConfig(app, "Dalretia", "1.0", "client-token",
            appDomain = AppDomain.Racing, session = GeolocationSession("user-1", "user-token", "session-1"))))
    }

    /**
     * A geolocation SDK with its own DI graph, built as AWGeolocation.instance builds it; the
     * process-wide instance is left to the app's tests (its client stays bound to one application).
     */
    private fun freshGeolocation(): AWGeolocation =
        AWGeolocation::class.java.getDeclaredConstructor().also { it.isAccessible = true }.newInstance()
            .also { it.injectDependencies() }

    @Test
    fun locateUserEndsAtTheLicenceRefusalAndBehindItPassesInsideTheRegionAndIsRejectedOutside() {
        val geolocation = freshGeolocation()
        configure(geolocation)

        geolocation.locateUser("Login")
        // The first report is progress, with region NJ and product RACING.
        assertEquals("progress NJ RACING", next())
        val passed = behindTheLicence(geolocation)
        assertTrue(passed, passed.startsWith("passed NJ RACING "))
        // The last word of the passed string is the JWT; its decoded payload must carry a true
        // result.
        assertTrue(JWTHandler.splitAndDecode(passed.substringAfterLast(' '))!!.contains("\"result\":true"))

        locateAt(app, 40.44, -79.99) // Pittsburgh, PA
        // force makes the SDK locate again right after a pass.
        geolocation.locateUser("Login", force = true)
        assertEquals("rejected NJ RACING You are not within NJ.", behindTheLicence(geolocation))
    }

    @Test
    fun missingPermissionsFailBeforeTheLicence() {
        val geolocation = freshGeolocation()
        // Only the fine-location permission is denied.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        configure(geolocation)
        geolocation.locateUser("Login")
        // With a permission missing, the first outcome is code 701, not the licence refusal.
        assertEquals("failure LocationPermissions 701", outcome())
    }

    @Test
    fun rejectionsReachTheThresholdWhenTheAppSetsTheSameSessionAgain() {
        val geolocation = freshGeolocation()
        locateAt(app, 40.44, -79.99) // Pittsburgh, PA
        // Each round sets the same session again and ends in a rejection. The fourth attempt then
        // fails with code 713, so the count carries across setConfig calls with the same session.
        repeat(3) {
            configure(geolocation)
            geolocation.locateUser("Login")
            behindTheLicence(geolocation).let { assertTrue(it, it.startsWith("rejected")) }
        }
        configure(geolocation)
        geolocation.locateUser("Login")
        assertEquals("failure ThresholdLimit 713", behindTheLicence(geolocation))
    }

    @Test
    fun reconnectingFromAnotherAddressGeolocatesAgain() {
        val geolocation = freshGeolocation()
        configure(geolocation)
        // The stored location is unexpired for ten more minutes, for the same session, region and
        // product, and carries an IP address.
        geolocation.locationStore.storeLocationData(VelveTecLocationDoc("t-1", true, Date(System.currentTimeMillis() + 600_000),
            region = "NJ", product = "RACING", sessionId = "session-1", jwt = "e30.e30.").apply { ipAddress = "203.0.113.7" })
        // After a connectivity event, the SDK starts a new geolocation.
        geolocation.bus.post(DeviceConnectivityEvent(true))
        assertEquals("progress NJ RACING", next())
        val passed = behindTheLicence(geolocation)
        // The new JWT differs from the stored one, so the stored location was not reused.
        assertTrue(passed, passed.startsWith("passed NJ RACING ") && !passed.endsWith("e30.e30."))
    }
}
