/*
 * Tests the two JavaScript interfaces that AWWebView registers on its inner WebView.
 * "FD_AW_Wrapper" covers session changes, profiling, ID scan and internal navigation, and
 * "FD_AW_NativeBiometrics" stores and reads biometric data. Each case takes the bridge object from
 * the shadow WebView, calls it as page script would, and idles the main looper. It then checks
 * both the last script evaluated back into the page and the events that RecordingCallback
 * recorded. The biometric cases first install a keystore provider and let the biometric manager
 * authenticate, and HostNavigation passes every prompt.
 */
package com.cylanix.android.awwebview

import android.app.Application
import android.hardware.biometrics.BiometricManager
import android.view.View
import android.widget.Button
import androidkeystore.AndroidKeyStoreProvider
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.cylanix.android.awonfido.AWOnfidoActivity
import com.cylanix.android.awwebview.bridges.AWFromJavascriptBridge
import com.cylanix.android.awwebview.bridges.BiometricFromJavascriptBridge
import com.cylanix.android.awwebview.types.AWAppDomain
import com.cylanix.android.awwebview.types.AWWebViewConfig
import com.onfido.android.sdk.capture.ui.CaptureActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager

@RunWith(RobolectricTestRunner::class)
class BridgesTest {

    @Test
    fun wrapperBridgeReportsSessionChanges() {
        val callback = RecordingCallback()
        val (_, webView) = newWebView(callback)
        val bridge = shadowOf(webView).getJavascriptInterface("FD_AW_Wrapper") as AWFromJavascriptBridge

        // The literal "undefined" login token arrives as null, and the ISO timestamp is parsed as
        // UTC into the epoch milliseconds checked below.
        bridge.sessionChanged("""{"id":"auth-1","session_id":"s-1","login_token":"undefined","date_created":"2024-01-02T03:04:05Z"}""")

        assertEquals(listOf("sessionChanged auth-1 s-1 null 1704164645000"), callback.events)
    }

    @Test
    fun tmxProfilingAnswersThePageAndTheOwner() {
        val callback = RecordingCallback()
        val (_, webView) = newWebView(callback)
        val bridge = shadowOf(webView).getJavascriptInterface("FD_AW_Wrapper") as AWFromJavascriptBridge

        bridge.obtainTmxProfile("sid-42")
        // The answer goes through the main looper, so nothing has been evaluated until it idles.
        idle()

        // The page is answered by calling back into FD_AW_Wrapper with the session id quoted as a
        // JavaScript string.
        assertEquals("FD_AW_Wrapper.tmxProfilingSuccess(\"sid-42\");", webView.lastScript())
        assertEquals(listOf("tmx sid-42 true"), callback.events)
    }

    @Test
    fun tmxDisabledInTheConfigReportsFailure() {
        val callback = RecordingCallback()
        // Only tmxEnabled differs from the default Sportsbook config, and both the page and the
        // owner then get a failure for the request.
        val (_, webView) = newWebView(callback, AWWebViewConfig(AWAppDomain.Sportsbook, tmxEnabled = false))
        (shadowOf(webView).getJavascriptInterface("FD_AW_Wrapper") as AWFromJavascriptBridge).obtainTmxProfile("sid-1")
        idle()
        assertEquals("FD_AW_Wrapper.tmxProfilingFailure(\"sid-1\");", webView.lastScript())
        assertEquals(listOf("tmx sid-1 false"), callback.events)
    }

    /**
     * Installs a keystore provider for Robolectric and makes the shadow biometric manager report
     * that it can authenticate; each biometric case calls this before building its web view.
     */
    private fun allowBiometrics() {
        AndroidKeyStoreProvider.install()
        val application = ApplicationProvider.getApplicationContext<Application>()
        Shadow.extract<ShadowBiometricManager>(application.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
    }

    @Test
    fun biometricWriteThenReadReturnsTheDataOfEachNamespace() {
        allowBiometrics()
        val (view, webView) = newWebView(RecordingCallback())
        // Biometric writes and reads present a prompt through the navigation callback, and
        // HostNavigation approves it at once.
        view.navigationCallback = HostNavigation()
        val bridge = shadowOf(webView).getJavascriptInterface("FD_AW_NativeBiometrics") as BiometricFromJavascriptBridge

        // Arguments are data first, then namespace, so "first-secret" is stored under "one".
        bridge.writeData("first-secret", "one")
        idle()
        assertEquals("FD_AW_Biometrics.writeDataResponse(\"SUCCESS\");", webView.lastScript())
        bridge.writeData("second-secret", "two")
        idle()
        // Availability is per namespace: "DATA" once that namespace holds a value, with the
        // manufacturer taken from the Robolectric device.
        bridge.checkAvailability("one")
        idle()
        assertEquals(
            "FD_AW_Biometrics.checkAvailabilityResponse({\"biometrics\":\"DATA\",\"manufacturer\":\"robolectric\"});",
            webView.lastScript()
        )

        bridge.readData("one")
        idle()
        // Each namespace returns its own value, so the second write did not overwrite the first.
        assertEquals("FD_AW_Biometrics.readDataResponse(\"first-secret\");", webView.lastScript())
        bridge.readData("two")
        idle()
        assertEquals("FD_AW_Biometrics.readDataResponse(\"second-secret\");", webView.lastScript())

        // No idle follows clearData; the answer read after the next idle already shows namespace
        // "two" as "NO_DATA".
        bridge.clearData("two")
        bridge.checkAvailability("two")
        idle()
        assertEquals(
            "FD_AW_Biometrics.checkAvailabilityResponse({\"biometrics\":\"NO_DATA\",\"manufacturer\":\"robolectric\"});",
            webView.lastScript()
        )
    }

    @Test
    fun idScanResultReachesThePageAndTheOwner() {
        val callback = RecordingCallback()
        val (view, webView) = newWebView(callback)
        val host = HostNavigation()
        view.navigationCallback = host
        val bridge = shadowOf(webView).getJavascriptInterface("FD_AW_Wrapper") as AWFromJavascriptBridge

        // Starting the scan asks the host for AWOnfidoActivity through the navigation callback,
        // and HostNavigation records that intent for replay.
        bridge.launchIdScan("sdk-token", "DRIVING_LICENCE", "false")
        // single() also asserts that exactly one activity was requested.
        val onfido = Robolectric.buildActivity(AWOnfidoActivity::class.java, host.started.single()).setup().get()
        val captureRequest = shadowOf(onfido).nextStartedActivityForResult
        // The Onfido capture screen is built from the intent AWOnfidoActivity started, and its
        // Capture button is pressed to produce a result.
        val capture = Robolectric.buildActivity(CaptureActivity::class.java, captureRequest.intent).setup().get()
        val views = arrayListOf<View>()
        capture.window.decorView.findViewsWithText(views, "Capture", View.FIND_VIEWS_WITH_TEXT)
        views.single { it is Button }.performClick()
        // The capture result is handed back by hand because Robolectric does not route results
        // between activities on its own.
        shadowOf(onfido).receiveResult(captureRequest.intent, shadowOf(capture).resultCode, shadowOf(capture).resultIntent)
        idle()

        // The document type given at launch is echoed inside the success payload.
        assertEquals("FD_AW_Wrapper.idScanSuccess({\"result\":{\"document\":\"DRIVING_LICENCE\"}})", webView.lastScript())
        assertEquals(listOf("idScan true"), callback.events)
        assertTrue(onfido.isFinishing)
    }

    @Test
    fun loginCompletionWaitsForTheBiometricPromotionThenWrites() {
        allowBiometrics()
        val callback = RecordingCallback()
        val (view, webView) = newWebView(callback)
        // A real FragmentActivity is given to HostNavigation so that the promotion dialog can be
        // shown through its fragment manager.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        view.navigationCallback = HostNavigation(host)
        val wrapper = shadowOf(webView).getJavascriptInterface("FD_AW_Wrapper") as AWFromJavascriptBridge
        val biometrics = shadowOf(webView).getJavascriptInterface("FD_AW_NativeBiometrics") as BiometricFromJavascriptBridge

        // The user goes to "login", the page asks to promote biometrics, and the user then goes to
        // "account"; while the promotion is pending no loginFlowCompleted is reported, as the
        // empty list below shows.
        wrapper.internalNavigation("login")
        // The options JSON sets the dialog's title, message and button labels, and the "Yes" label
        // is used below to find the button.
        biometrics.promoteAndWriteData("secret", "ns", """{"title":"Faster login","message":"Use biometrics?","okButtonText":"Yes","cancelButtonText":"No"}""")
        wrapper.internalNavigation("account")
        idle()
        assertEquals(emptyList<String>(), callback.events)

        // The dialog is found by the tag "BiometricPromoteDialog" that the bridge used when
        // presenting it.
        val dialog = host.supportFragmentManager.findFragmentByTag("BiometricPromoteDialog") as DialogFragment
        val buttons = arrayListOf<View>()
        dialog.requireView().findViewsWithText(buttons, "Yes", View.FIND_VIEWS_WITH_TEXT)
        // Accepting lets the prompt pass, writes the secret, and only then releases the held
        // loginFlowCompleted event.
        buttons.single().performClick()
        idle()

        assertEquals(listOf("loginFlowCompleted"), callback.events)
        assertEquals("FD_AW_Biometrics.writeDataResponse(\"SUCCESS\");", webView.lastScript())
    }
}
