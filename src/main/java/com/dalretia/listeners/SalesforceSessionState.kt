/*
 * Forwards chat session events to the web view bridge as dispatch messages. setupWebView must run
 * first, because every dispatch goes through a nullable interface and is silently skipped while it
 * is unset. An ended session dispatches a disconnected message. A state change to Connected
 * dispatches a connected message, and every state change is logged.
 */
package com.dalretia.listeners

import com.salesforce.android.chat.core.SessionStateListener
import com.salesforce.android.chat.core.model.ChatEndReason
import com.salesforce.android.chat.core.model.ChatSessionState
import com.dalretia.model.SalesForce
import com.dalretia.model.buildDispatchModel
import com.dalretia.repositories.jsinterfaces.WebViewJSInterface
import com.dalretia.utils.Logger

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SalesforceSessionState: SessionStateListener, KoinComponent {
    private var webViewJSInterface: WebViewJSInterface? = null
    private val log by inject<Logger>()

    fun setupWebView(webInterface: WebViewJSInterface) {
        this.webViewJSInterface = webInterface
    }

    override fun onSessionEnded(endReason: ChatEndReason?) {
        log.d("[Salesforce]: Chat ended")
        webViewJSInterface?.dispatchMessage(buildDispatchModel(SalesForce.Disconnected()))
    }

    override fun onSessionStateChange(state: ChatSessionState?) {
        log.d("[Salesforce]: Changed State -> ${state?.name}")
        // Only Connected produces a dispatch; null and all other states are just logged.
        when(state) {
            ChatSessionState.Connected -> {
                webViewJSInterface?.dispatchMessage(buildDispatchModel(SalesForce.Connected()))
            }
            else -> Unit
        }
    }
}
