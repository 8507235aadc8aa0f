/*
 * Exposes biometric credential operations to the page's JavaScript and forwards each one to
 * IBiometricUseCase along with a namespace. Every call first passes a config gate, then writes a
 * debug log line, then calls the use case. Every overload without a namespace delegates to the
 * full version with an empty namespace. These methods return nothing; any result reaches the page
 * only if the use case reports it later.
 */
package com.cylanix.android.awwebview.bridges

import android.webkit.JavascriptInterface
import com.cylanix.android.awwebview.IConfigProvider
import com.cylanix.android.awwebview.biometrics.BiometricAlertDialogData
import com.cylanix.android.awwebview.biometrics.IBiometricUseCase
import com.cylanix.android.awwebview.tools.ILogWrapper
import org.json.JSONObject

class BiometricFromJavascriptBridge(
    private val logWrapper: ILogWrapper,
    private val useCase: IBiometricUseCase,
    private val configProvider: IConfigProvider
) {
    /**
     * Delegates with an empty namespace, so it passes through the same config gate and logging as
     * the full version.
     */
    @JavascriptInterface
    fun clearData() {
        clearData("")
    }

    @JavascriptInterface
    fun clearData(namespace: String) {
        // Runs unless the config explicitly disables biometrics
        if (configProvider.getConfig()?.biometricsEnabled != false) {
            // The braces in the template are literal, so a namespace of abc is logged as {abc}.
            logWrapper.d(TAG, "Biometric auth request to clear credentials invoked for {$namespace}")
            useCase.clearData(namespace)
        }
    }

    @JavascriptInterface
    fun checkAvailability() {
        checkAvailability("")
    }

    @JavascriptInterface
    fun checkAvailability(namespace: String) {
        // Same gate as in clearData: a null config also counts as enabled, and only an explicit
        // false blocks the call.
        if (configProvider.getConfig()?.biometricsEnabled != false) {
            logWrapper.d(TAG, "Biometric auth availability request invoked for {$namespace}")
            useCase.requestAvailability(namespace)
        }
    }

    @JavascriptInterface
    fun readData() {
        readData("")
    }

    @JavascriptInterface
    fun readData(namespace: String) {
        if (configProvider.getConfig()?.biometricsEnabled != false) {
            logWrapper.d(TAG, "Biometric auth request to read credentials invoked for {$namespace}")
            useCase.readData(namespace)
        }
    }

    @JavascriptInterface
    fun writeData(data: String) {
        writeData(data, "")
    }

    @JavascriptInterface
    fun writeData(data: String, namespace: String) {
        if (configProvider.getConfig()?.biometricsEnabled != false) {
            logWrapper.d(TAG, "Biometric auth request to write credentials invoked for {$namespace}")
            useCase.writeData(data, namespace)
        }
    }

    /**
     * Passes null dialog data, so the use case receives no custom alert content for the promotion.
     */
    @JavascriptInterface
    fun promoteAndWriteData(data: String, namespace: String) {
        if (configProvider.getConfig()?.biometricsEnabled != false) {
            logWrapper.d(TAG, "Biometric auth request to promote biometric invoked for {$namespace}")
            useCase.promoteAndWriteData(data, namespace, null)
        }
    }

    @JavascriptInterface
    fun promoteAndWriteData(data: String, namespace: String, alertData: String) {
        if (configProvider.getConfig()?.biometricsEnabled != false) {
            logWrapper.d(TAG, "Biometric auth request to promote biometric invoked for {$namespace}")
            // JSONObject throws JSONException when alertData is malformed, and that happens before
            // the use case is called.
            val jsonObject = JSONObject(alertData)
            val dialogData = BiometricAlertDialogData.fromJSONObject(jsonObject)
            useCase.promoteAndWriteData(data, namespace, dialogData)
        }
    }

    companion object {
        /**
         * Shared tag for every log line from this bridge.
         */
        private const val TAG = "BiometricJavascriptInterface"
    }
}
