/*
 * Receives calls from the page's JavaScript and forwards each one directly to a use case, adding
 * no logic beyond light argument cleanup. Nullable JSON and tag arguments are passed through
 * convertUndefinedToNull before they are forwarded. The class keeps no state of its own.
 */
package com.cylanix.android.awwebview.bridges

import android.webkit.JavascriptInterface
import com.cylanix.android.awwebview.IIWAUseCase
import com.cylanix.android.awwebview.ITMXUseCase
import com.cylanix.android.awwebview.idscan.IAWOnfidoUseCase
import com.cylanix.android.awwebview.login.ILoginFlowUseCase
import com.cylanix.android.awwebview.tools.convertUndefinedToNull

class AWFromJavascriptBridge(
    private val tmxUseCase: ITMXUseCase,
    private val onfidoUseCase: IAWOnfidoUseCase,
    private val iwaUseCase: IIWAUseCase,
    private val loginFlowUseCase: ILoginFlowUseCase
) {

    @JavascriptInterface
    fun obtainTmxProfile(sessionId: String) {
        tmxUseCase.executeProfiling(sessionId)
    }

    @JavascriptInterface
    fun launchIdScan(token: String, document: String, faceCapture: String) {
        onfidoUseCase.launchIdScan(token, document, faceCapture)
    }

    @JavascriptInterface
    fun sessionChanged(sessionJson: String?) {
        // If sessionJson is null, or convertUndefinedToNull returns null, the use case receives
        // "{}", so it never gets a null session.
        iwaUseCase.sessionChanged(sessionJson?.convertUndefinedToNull() ?: "{}")
    }

    @JavascriptInterface
    fun logEvent(eventName: String, dataJson: String?, vendorTag: String?) {
        iwaUseCase.logEvent(eventName, dataJson?.convertUndefinedToNull(), vendorTag?.convertUndefinedToNull())
    }

    @JavascriptInterface
    fun setUserData(userDataJson: String) {
        iwaUseCase.setUserData(userDataJson)
    }

    @JavascriptInterface
    fun internalNavigation(pageId: String) {
        iwaUseCase.internalNavigation(pageId)
        // Both use cases receive the same pageId, the IWA use case first and the login flow
        // second.
        loginFlowUseCase.internalNavigation(pageId)
    }
}
