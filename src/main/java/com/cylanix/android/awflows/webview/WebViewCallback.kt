/*
 * Bridges web view events to the rest of the library. Session and user changes go to the session
 * use case, and close and completion requests end the login flow. Analytics and interaction events
 * go to whatever callback the store holds at that moment, and navigation requests are routed by
 * URL substring. When the finisher is null, close and completion requests do nothing.
 */
package com.cylanix.android.awflows.webview

import com.cylanix.android.awflows.IAWFlowsCallback
import com.cylanix.android.awflows.session.ISessionUseCase
import com.cylanix.android.awflows.store.ICallbackStore
import com.cylanix.android.awflows.ui.login.ILoginFlowFinisher
import com.cylanix.android.awwebview.IAWWebViewCallback
import com.cylanix.android.awwebview.types.SessionData
import org.json.JSONObject
import java.util.Date

internal class WebViewCallback(
    private val loginFlowFinisher: ILoginFlowFinisher?,
    private val sessionUseCase: ISessionUseCase,
    private val callbackStore: ICallbackStore,
    private val urlHandler: IUrlHandler
) : IAWWebViewCallback {

    override fun sessionChanged(id: String?, sessionId: String?, loginToken: String?, dateCreated: Date?) {
        // The creation date is not passed on.
        sessionUseCase.sessionChanged(id, sessionId, loginToken)
    }

    override fun setUserData(userId: String, username: String, firstName: String?, lastName: String?, email: String?, balance: Double?, hasDeposited: Boolean?) {
        // Only the user id is passed on; the name, email, balance and deposit flag are not used
        // here.
        sessionUseCase.setUserData(userId)
    }

    override fun closeRequested(sessionData: SessionData) {
        loginFlowFinisher?.finishLoginFlow()
    }

    override fun loginFlowCompleted() {
        loginFlowFinisher?.finishLoginFlow()
    }

    override fun logEvent(eventName: String, data: JSONObject?, vendorTag: String?) {
        // If the store holds no callback, the event is dropped.
        callbackStore.callback?.logEvent(eventName, data, vendorTag)
    }

    override fun userInteracted() {
        callbackStore.callback?.userInteracted()
    }

    /**
     * Returns false when this method has dispatched the URL itself and true otherwise. Fragments
     * match case-sensitively anywhere in the URL, and the external list is checked first. For
     * example, a URL containing both /terms and /privacy opens externally, while one containing
     * /terms and no listed fragment opens in the Terms of Use modal.
     */
    override fun handleUrl(url: String): Boolean {
        // Handle Externally
        arrayOf("1800gambler", "facebook", "twitter", "zendesk", "ncpgambling", "partnerhelp1.example", "help.example", "2fa", "icrg", "ncrg", "onelink", "-privacy-policy", "/privacy", "/support")
            .any { url.contains(it) }
            .let { shouldHandleExternally ->
                if (shouldHandleExternally) {
                    urlHandler.handleExternally(url)
                    return false
                }
            }

        // Handle Internally
        if (url.contains("/terms")) {
            urlHandler.handleInternallyModal(url, "Terms of Use")
            return false
        }

        return true
    }

}
