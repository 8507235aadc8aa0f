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
import com.cylanix.android.awgeolocation.docs.JWTHandler
import com.cylanix.android.awgeolocation.session.GeolocationSession
import localserver.GeolocationApi
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AWGeolocationTest {
    private val results = LinkedBlockingQueue<String>()

    private val callback = object : IAWGeolocationCallback {
        override fun locationInProgress(region: String?, product: String?) { results += "progress $region $product" }
        override fun geolocationPassed(region: String, product: String, jwt: String) { results += "passed $region $product $jwt" }
        override fun geolocationRejected(region: String, product: String, rejection: GeolocationRejection) {
            results += "rejected $region $product ${rejection.message}"
        }
        override fun locationFailure(region: String?, product: String?, error: GeolocationError) { results += "failure $error" }
    }

    private fun next(): String {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            results.poll(20, TimeUnit.MILLISECONDS)?.let { return it }
        }
        fail("no callback")
        return ""
    }

    private fun locateAt(app: Application, latitude: Double, longitude: Double) {
        val manager = app.getSystemService(LocationManager::class.java)
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).also {
            it.latitude = latitude
            it.longitude = longitude
            it.time = System.currentTimeMillis()
        })
    }

    @Test
    fun locateUserPassesInsideTheRegionAndIsRejectedOutside() {
        GeolocationApi.register()
        LocalServer.start()
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // As the app starts: androidx.startup starts ProcessLifecycleOwner, then an activity starts.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        Robolectric.buildActivity(Activity::class.java).setup()
        val geolocation = AWGeolocation.instance
        geolocation.setCallback(callback)
        assertTrue(geolocation.setConfig(GeolocationConfig(app, "Dalretia", "1.0", "client-token",
            appDomain = AppDomain.Racing, session = GeolocationSession("user-1", "user-token", "session-1"))))

        locateAt(app, 40.22, -74.76) // Trenton, NJ
        geolocation.locateUser("Login")
        assertEquals("progress NJ RACING", next())
        val passed = next()
        assertTrue(passed, passed.startsWith("passed NJ RACING "))
        assertTrue(JWTHandler.splitAndDecode(passed.substringAfterLast(' '))!!.contains("\"result\":true"))

        locateAt(app, 40.44, -79.99) // Pittsburgh, PA
        geolocation.locateUser("Login", force = true)
        assertEquals("progress NJ RACING", next())
        assertEquals("rejected NJ RACING You are not within NJ.", next())
    }
}
