/*
 * Robolectric tests drive MainActivity's web page through its "androidBridge" JavaScript
 * interface. Each test posts a JSON message, then runs the main looper until the page receives a
 * dispatch of the expected type, as recorded in PageRunner.PageWebView.sent. Geolocation tests
 * first reset the SDK's location client, start the local server APIs and simulate a device fix.
 * Once the page gets the licence refusal, they post a LicenseAvailable event. Settings and
 * biometric tests start screens for a result, act on them and feed the result back into
 * MainActivity, while DevicePrompt holds a prompt success until passPrompt fires it. start resets
 * the shared state before each test, and launch must run before post or fragment, which read the
 * activity.
 */
package com.dalretia

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.biometrics.BiometricManager
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.hardware.biometrics.BiometricPrompt as FrameworkPrompt
import android.os.CancellationSignal
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.webkit.WebView
import androidkeystore.AndroidKeyStoreProvider
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import com.cylanix.android.awflows.AWFlows
import com.cylanix.android.awflows.ui.login.LoginActivity
import com.cylanix.android.awgeolocation.AWGeolocation
import com.cylanix.android.awgeolocation.config.ProductArea
import com.cylanix.android.awgeolocation.events.LicenseAvailable
import com.cylanix.android.awgeolocation.velvetec.VelveTecAPI
import com.cylanix.android.awgeolocation.velvetec.VelveTecClientFactory
import com.cylanix.android.awgeolocation.callbackdata.GeolocationError
import com.dalretia.biometric.CryptographyManager
import com.dalretia.fragments.TvgFragment
import com.dalretia.model.buildDispatchModel
import com.dalretia.model.getFailureResponse
import com.dalretia.repositories.TvgDatabase
import com.dalretia.repositories.jsinterfaces.WebViewJSInterface
import java.time.Duration
import java.util.Locale
import java.util.concurrent.Executor
import localserver.AccountSessionApi
import localserver.GeolocationApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt

/**
 * PageWebView's shadow is where every dispatch to the page is collected, and DevicePrompt replaces
 * Robolectric's prompt shadow for every test here.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PageRunner.PageWebView::class, LocationBiometricJobsTest.DevicePrompt::class])
class LocationBiometricJobsTest {

    /** The biometric prompt as the device has it: a success hands back the crypto object it was given (Robolectric's hands back none). */
    @Implements(FrameworkPrompt::class)
    class DevicePrompt : ShadowBiometricPrompt() {
        /**
         * Builds the result by reflection, then stores the success instead of running it, so the
         * test decides when the user passes.
         */
        @Implementation
        override fun authenticate(
            crypto: FrameworkPrompt.CryptoObject, cancel: CancellationSignal, executor: Executor, callback: FrameworkPrompt.AuthenticationCallback,
        ) {
            // Reflection is used to look up the constructor taking a CryptoObject and an int, and
            // it is called with the crypto object given and the biometric result type.
            val result = FrameworkPrompt.AuthenticationResult::class.java
                .getDeclaredConstructor(FrameworkPrompt.CryptoObject::class.java, Int::class.java)
                .newInstance(crypto, FrameworkPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC)
            // Running this later posts onAuthenticationSucceeded onto the executor the caller
            // passed in, as a device would.
            succeed = { executor.execute { callback.onAuthenticationSucceeded(result) } }
            // The base shadow still sees the call, so its own record of the prompt stays as
            // Robolectric keeps it.
            super.authenticate(crypto, cancel, executor, callback)
        }

        companion object {
            /**
             * One slot shared by all prompts: a second authenticate before passPrompt overwrites
             * the first success. It is cleared in start and after each pass.
             */
            var succeed: (() -> Unit)? = null
        }
    }

    /** The user passes the prompt on screen. */
    private fun passPrompt() {
        // Waits up to one second for an authenticate call; if none arrives, the `!!` below throws
        // and fails the test.
        settle(1000) { DevicePrompt.succeed != null }
        DevicePrompt.succeed!!()
        // Cleared so a later prompt in the same test must be awaited anew rather than fired twice.
        DevicePrompt.succeed = null
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Set only by launch; a test that posts or reads the fragment before launch gets an
     * UninitializedPropertyAccessException.
     */
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        // Installs the provider from androidkeystore before any CryptographyManager call in the
        // biometric tests makes or uses keys.
        AndroidKeyStoreProvider.install()
        AWFlows.instance.clearSession()
        // The sent list and the prompt slot are static, so without these resets one test's
        // dispatches or pending success would leak into the next.
        PageRunner.PageWebView.sent.clear()
        DevicePrompt.succeed = null
        // The flag is stored before any activity launches, so MainActivity reads it as already
        // set.
        GlobalContext.get().get<TvgDatabase>().saveInformation("app_has_initialized_once", true)
    }

    private fun launch() {
        // setup() drives the activity through create, start, post-create and resume before
        // returning it.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        // The condition never holds, so this always spends the full default 3000 ms letting
        // startup work on other threads post back.
        settle { false }
    }

    /**
     * The cast throws ClassCastException if main_fragment holds another fragment type.
     */
    private fun fragment() = activity.supportFragmentManager.findFragmentById(R.id.main_fragment) as TvgFragment

    private fun post(message: String) {
        // Clearing first means received() and waitForPage see only replies to this message, never
        // an earlier dispatch of the same type.
        PageRunner.PageWebView.sent.clear()
        val web = activity.findViewById<WebView>(R.id.tvg_web_view)
        (shadowOf(web).getJavascriptInterface("androidBridge") as WebViewJSInterface).postMessage(message)
    }

    /** What the page got so far, one message each. */
    private fun received() = PageRunner.PageWebView.sent.map { it.substringAfter("dispatch((").removeSuffix("));") }

    /** Runs the main looper until [done] holds or a while has passed (work on IO threads posts back). */
    private fun settle(millis: Long = 3000, done: () -> Boolean) {
        // The bound is real time: each pass sleeps 10 ms, so the 3000 ms default allows no more
        // than 300 passes.
        val end = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < end) {
            // The looper's clock moves on too, so work posted with a delay (a retried request) runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            // The real sleep gives IO threads time to finish before the next pass runs what they
            // posted.
            Thread.sleep(10)
        }
    }

    private fun waitForPage(type: String): String {
        // Matching the quoted fragment keeps "LOCATION" from matching "LOCATION_RESPONSE", since
        // the closing quote must follow the name.
        settle(10_000) { received().any { it.contains(""""type":"$type"""") } }
        // The newest message of that type wins; on a timeout the error lists everything the page
        // got.
        return received().lastOrNull { it.contains(""""type":"$type"""") } ?: throw AssertionError("page got no $type: ${received()}")
    }

    private fun locateAt(latitude: Double, longitude: Double) {
        // The fix comes from the GPS provider, stamped with the current wall time.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).also {
            it.latitude = latitude
            it.longitude = longitude
            it.time = System.currentTimeMillis()
        })
    }

    /** The page's login: the account site reports a session on the login screen AWFlows opened. */
    private fun logInOnTheLoginScreen() {
        // The login screen shows up in the application's started-activity queue, not the
        // activity's, so that queue is polled for up to 10 seconds.
        settle(10_000) { shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, intent?.component?.className)
        PageRunner.logIn(intent)
    }

    private fun startGeolocationServer() {
        // as Android starts the app's process: the manifest's androidx.startup provider starts ProcessLifecycleOwner
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        // and a new process for the geolocation SDK's location client, which keeps the first application it meets
        val api = (AWGeolocation.instance as AWGeolocation).velveTecAPI
        // Reads the API's private client factory by reflection, then nulls its cached client so a
        // new one is built against this test's application.
        val factory = VelveTecAPI::class.java.getDeclaredField("clientFactory").apply { isAccessible = true }.get(api)
        VelveTecClientFactory::class.java.getDeclaredField("velveTecClient").apply { isAccessible = true }.set(factory, null)
        GeolocationApi.register()
        AccountSessionApi.start()
        // Both location permissions are granted here; a test may deny them afterwards, and the
        // later call wins.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    /**
     * The licence server always refuses, and the page gets that refusal. Behind the licence check,
     * the test posts what VelveTecLicenseUseCase posts after a granted licence.
     */
    private fun behindTheLicence() {
        // The refusal must carry code 706, FetchLicenseWithoutRetry, before the granted-licence
        // event is posted.
        val refusal = waitForPage("LOCATION_FAILURE")
        assertTrue(refusal, refusal.contains(""""errorCode":706,"errorName":"FetchLicenseWithoutRetry""""))
        (AWGeolocation.instance as AWGeolocation).bus.post(LicenseAvailable("licence", "NJ", ProductArea.Racing))
    }

    @Test
    fun `TRIGGER_GEOLOCATION reports in progress, ends at the licence refusal, and behind the licence passes inside the region`() {
        // The server and the device fix are set up before launch, so the activity and the SDK see
        // both from the start.
        startGeolocationServer()
        locateAt(40.22, -74.76) // Trenton, NJ
        launch()
        post("""{"type":"TRIGGER_GEOLOCATION","payload":{"reason":"Login"}}""")
        // TRIGGER_GEOLOCATION opens LoginActivity first; the in-progress dispatch is awaited only
        // after the login completes.
        logInOnTheLoginScreen()

        waitForPage("GEOLOCATION_IN_PROGRESS")
        behindTheLicence()
        val passed = waitForPage("GEOLOCATION_PASSED")
        // Only the key "geoToken" is checked, not its value.
        assertTrue(passed, passed.contains(""""region":"NJ","product":"RACING","geoToken":"""))
    }

    @Test
    fun `behind the licence, TRIGGER_GEOLOCATION outside the region is rejected with the server's troubleshooters`() {
        startGeolocationServer()
        locateAt(40.44, -79.99) // Pittsburgh, PA
        launch()
        post("""{"type":"TRIGGER_GEOLOCATION","payload":{"reason":"Login"}}""")
        logInOnTheLoginScreen()

        behindTheLicence()
        val rejected = waitForPage("GEOLOCATION_REJECTED")
        // The rejection text comes from the server, and only its "is outside NJ" part is checked.
        assertTrue(rejected, rejected.contains("is outside NJ"))
    }

    @Test
    fun `TRIGGER_GEOLOCATION without the location permission fails with the SDK's error`() {
        startGeolocationServer()
        // Denying after startGeolocationServer's grant leaves both permissions denied, which
        // should yield code 701, LocationPermissions.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        launch()
        post("""{"type":"TRIGGER_GEOLOCATION","payload":{"reason":"Login"}}""")
        logInOnTheLoginScreen()

        val failure = waitForPage("LOCATION_FAILURE")
        assertTrue(failure, failure.contains(""""errorCode":701,"errorName":"LocationPermissions""""))
    }

    @Test
    fun `a geolocation failure reaches the page as LOCATION_FAILURE, and missing data also names what is missing`() {
        // No activity is launched: MissingData maps to 703 and carries its message as missingData.
        val missing = getFailureResponse(GeolocationError.MissingData("Session is not valid"), "NJ", "RACING").buildDispatchModel()
        assertEquals("LOCATION_FAILURE", missing.type)
        assertEquals(listOf(703, "MissingData", "Session is not valid"), missing.payload!!.run { listOf(errorCode, errorName, missingData) })

        // ThresholdLimit maps to 713, and its missingData stays null even though a reason string
        // is given.
        val threshold = getFailureResponse(GeolocationError.ThresholdLimit("rejections"), "NJ", "RACING").buildDispatchModel()
        assertEquals("LOCATION_FAILURE", threshold.type)
        assertEquals(listOf(713, "ThresholdLimit", null), threshold.payload!!.run { listOf(errorCode, errorName, missingData) })
    }

    @Test
    fun `ASK_LOCATION answers LOCATION_RESPONSE with the device location and its state`() {
        // Only the fine permission is granted; the coarse one is never needed for ASK_LOCATION
        // here.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        locateAt(40.22, -74.76)
        launch()
        // The geocoder shadow answers with adminArea "New Jersey", and the response is expected to
        // report it as state "NJ".
        shadowOf(fragment().geoCoder).setFromLocation(listOf(Address(Locale.US).apply { adminArea = "New Jersey" }))
        post("""{"type":"ASK_LOCATION"}""")
        val response = waitForPage("LOCATION_RESPONSE")
        assertTrue(response, response.contains(""""location":{"state":"NJ","longitude":-74.76,"latitude":40.22}"""))
    }

    /** The screen the app started for a result, brought up. */
    private inline fun <reified T : Activity> startedForResult(): Pair<T, ShadowActivity.IntentForResult> {
        // Taking the next started intent consumes it; if nothing was started, assertEquals fails
        // before started.intent is read.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(T::class.java.name, started?.intent?.component?.className)
        // A real instance of the screen is built from the started intent and brought up to
        // resumed.
        return Robolectric.buildActivity(T::class.java, started.intent).setup().get() to started
    }

    /** The screen finishes and the app gets its result. */
    private fun returnResult(screen: Activity, started: ShadowActivity.IntentForResult) {
        assertTrue(screen.isFinishing)
        // The screen's code and data are delivered against the original intent, so MainActivity's
        // result handler sees them as the answer to its request.
        shadowOf(activity).receiveResult(started.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
    }

    @Test
    fun `ASK_LOCATION without the permission opens the location settings screen, which asks for it and reports 10`() {
        locateAt(40.22, -74.76)
        launch()
        post("""{"type":"ASK_LOCATION"}""")
        val (settings, started) = startedForResult<LocationSettingsActivity>()

        settings.findViewById<View>(R.id.location_permission_action).performClick()
        // The button asks for the fine permission alone.
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), shadowOf(settings).lastRequestedPermission.requestedPermissions.toList())
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The grant happens before the callback, so any check the screen makes there already sees
        // the permission; 100 is the request code passed back.
        settings.onRequestPermissionsResult(100, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_GRANTED))
        settle { settings.isFinishing }
        // The screen finishes with RESULT_LOCATION_ACTIVE, and MainActivity then answers the page
        // with the simulated fix.
        assertEquals(LocationSettingsActivity.RESULT_LOCATION_ACTIVE, shadowOf(settings).resultCode)

        returnResult(settings, started)
        assertTrue(waitForPage("LOCATION_RESPONSE").contains(""""longitude":-74.76,"latitude":40.22"""))
    }

    @Test
    fun `leaving the location settings screen with back reports 11 and the app closes`() {
        launch()
        post("""{"type":"ASK_LOCATION"}""")
        val (settings, started) = startedForResult<LocationSettingsActivity>()
        // Back leaves RESULT_LOCATION_NOT_ALLOWED, and MainActivity finishes once it receives that
        // result.
        settings.onBackPressed()
        assertEquals(LocationSettingsActivity.RESULT_LOCATION_NOT_ALLOWED, shadowOf(settings).resultCode)
        returnResult(settings, started)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun `a permission turned down for good is sent to the app's settings, and one granted there reports 10`() {
        // The flag is set before launch, so a denial sends the user to the app details settings
        // instead of asking again.
        GlobalContext.get().get<TvgDatabase>().saveInformation("SHOULD_SHOW_APP_SETTINGS", true)
        launch()
        post("""{"type":"ASK_LOCATION"}""")
        val (settings, _) = startedForResult<LocationSettingsActivity>()
        settings.findViewById<View>(R.id.location_permission_action).performClick()
        settings.onRequestPermissionsResult(100, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_DENIED))

        val appSettings = shadowOf(settings).nextStartedActivityForResult
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, appSettings.intent.action)
        // Granted before the canceled result arrives, so the screen's re-check finds the
        // permission and reports RESULT_LOCATION_ACTIVE.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // the system's settings screen always answers RESULT_CANCELED
        shadowOf(settings).receiveResult(appSettings.intent, Activity.RESULT_CANCELED, null)
        settle { settings.isFinishing }
        assertEquals(LocationSettingsActivity.RESULT_LOCATION_ACTIVE, shadowOf(settings).resultCode)
    }

    /**
     * Lets BiometricManager report that authentication is possible, so the opt-in and TOUCH_ID
     * paths reach the prompt.
     */
    private fun allowBiometrics() =
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)

    private fun enrolledToken(): String? {
        // Reads the wrapper from the "cipher_text_wrapper" preferences under the same key; null
        // means nothing was enrolled.
        val wrapper = CryptographyManager().getCipherTextWrapperFromSharedPrefs(app, "cipher_text_wrapper", Context.MODE_PRIVATE, "cipher_text_wrapper")
            ?: return null
        // Decrypts with the key named by the resource and the stored IV, giving back the plain
        // token.
        val cipher = CryptographyManager().getInitializedCipherForDecryption(app.getString(R.string.biometrics_secret_key_name), wrapper.initializationVector)
        return String(cipher.doFinal(wrapper.cipherText))
    }

    @Test
    fun `after a web login the opt-in screen enrols with the prompt, encrypting the token, and TOUCH_ID_RESPONSE tells the page`() {
        allowBiometrics()
        launch()
        post("""{"type":"LOGIN_SUCCESS","payload":{"accountId":"acc-1","token":"jwt-1"}}""")
        val (optIn, started) = startedForResult<BiometricActivity>()
        // MainActivity is paused and stopped while the opt-in screen is in front, as on a device.
        controller.pause().stop()

        optIn.findViewById<View>(R.id.biometric_button_yes).performClick()
        // Yes opens the prompt; passing it hands the crypto object back, and the screen encrypts
        // "jwt-1" with it.
        passPrompt()
        settle { optIn.isFinishing }
        assertEquals("jwt-1", enrolledToken())

        // Restart, result and resume follow Android's order, which delivers an activity result
        // before onResume.
        controller.restart()
        returnResult(optIn, started)
        controller.resume()
        val response = waitForPage("TOUCH_ID_RESPONSE")
        assertTrue(response, response.contains(""""tokenJWT":"jwt-1","customerId":"acc-1","touchIdConfigured":true,"touchIdEnabled":true"""))
    }

    @Test
    fun `TOUCH_ID once enrolled logs in with the prompt, decrypting the token, and answers with the token and the state`() {
        allowBiometrics()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        locateAt(40.22, -74.76)
        // Stores the token, the enabled flag and an encrypted wrapper under the names
        // enrolledToken reads, standing for an earlier enrolment.
        GlobalContext.get().get<TvgDatabase>().apply {
            saveInformation("token", "jwt-1")
            saveInformation("TOUCH_ID_ENABLED", true)
        }
        val keyName = app.getString(R.string.biometrics_secret_key_name)
        CryptographyManager().run {
            val wrapper = encryptData("jwt-1", getInitializedCipherForEncryption(keyName))
            persistCipherTextWrapperToSharedPrefs(wrapper, app, "cipher_text_wrapper", Context.MODE_PRIVATE, "cipher_text_wrapper")
        }
        launch()
        shadowOf(fragment().geoCoder).setFromLocation(listOf(Address(Locale.US).apply { adminArea = "New Jersey" }))
        // A location response comes first; the TOUCH_ID reply is then expected to carry state
        // "NJ".
        post("""{"type":"ASK_LOCATION"}""")
        waitForPage("LOCATION_RESPONSE")

        post("""{"type":"TOUCH_ID"}""")
        passPrompt()
        val response = waitForPage("TOUCH_ID_RESPONSE")
        assertTrue(response, response.contains(""""tokenJWT":"jwt-1""""))
        assertTrue(response, response.contains(""""state":"NJ""""))
    }

    @Test
    fun `declining biometrics or turning them off answers TOUCH_ID_RESPONSE with an error`() {
        allowBiometrics()
        launch()
        post("""{"type":"LOGIN_SUCCESS","payload":{"accountId":"acc-1","token":"jwt-1"}}""")
        val (optIn, started) = startedForResult<BiometricActivity>()
        // No skips the prompt and should return error code 1 with touchIdEnabled false.
        optIn.findViewById<View>(R.id.biometric_button_no).performClick()
        returnResult(optIn, started)
        val declined = waitForPage("TOUCH_ID_RESPONSE")
        assertTrue(declined, declined.contains(""""message":"User chose not to use it","touchIdEnabled":false,"errorCode":1},"error":true"""))

        // The preference reply is awaited, then cleared by the next post, so only the TOUCH_ID
        // answer with code 0 is checked.
        post("""{"type":"PREFERENCE_TOUCH_ID","payload":{"touchIdEnabled":false}}""")
        waitForPage("TOUCH_ID_RESPONSE")
        post("""{"type":"TOUCH_ID"}""")
        val off = waitForPage("TOUCH_ID_RESPONSE")
        assertTrue(off, off.contains(""""message":"Preference Touch ID is set to false","errorCode":0"""))
    }
}
