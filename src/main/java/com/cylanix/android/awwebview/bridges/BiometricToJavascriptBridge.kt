/*
 * Reports biometric results back to the page by building call strings on FD_AW_Biometrics and
 * running them through the web view. The web view is held weakly, so if it has been collected,
 * get() returns null and the callback is dropped without an error. String results are JSON-quoted
 * so they arrive as JavaScript string literals.
 */
package com.cylanix.android.awwebview.bridges

import com.cylanix.android.awwebview.IAWWebView
import java.lang.ref.WeakReference
import org.json.JSONObject

class BiometricToJavascriptBridge(
    private val webView: WeakReference<IAWWebView>,
) : IBiometricToJavascriptBridge {

    override fun reportAvailability(
        availabilityObject: JSONObject,
    ) {
        // The object is inlined as a JSON literal through toString, so {"a":1} becomes
        // checkAvailabilityResponse({"a":1});.
        val callBack =
            String.format(
                "FD_AW_Biometrics.checkAvailabilityResponse(%s);",
                availabilityObject.toString(),
            )

        webView.get()?.executeJavascript(callBack)
    }

    override fun reportFailedOrRejectedAuthentication() {
        // Calls readDataResponse with no argument, so the page receives undefined rather than a
        // string.
        webView.get()?.executeJavascript("FD_AW_Biometrics.readDataResponse();")
    }

    override fun reportWriteDataResult(result: String) {
        // quote escapes the text and wraps it in double quotes, so ab"c becomes "ab\"c".
        val callBack = "FD_AW_Biometrics.writeDataResponse(${JSONObject.quote(result)});"
        webView.get()?.executeJavascript(callBack)
    }

    override fun reportReadDataResult(result: String) {
        val callBack = "FD_AW_Biometrics.readDataResponse(${JSONObject.quote(result)});"
        webView.get()?.executeJavascript(callBack)
    }
    override fun reportDataCleared(result: String) {
        val callBack = "FD_AW_Biometrics.clearDataResponse(${JSONObject.quote(result)});"
        webView.get()?.executeJavascript(callBack)
    }

    override fun reportPromotionResult(result: String) {
        val callBack = "FD_AW_Biometrics.promoteAndWriteDataResponse(${JSONObject.quote(result)});"
        webView.get()?.executeJavascript(callBack)
    }
}
