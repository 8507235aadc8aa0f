package com.cylanix.android.awwebview

import android.content.Intent

/**
 * Interface for an AWWebView container.
 */
interface IAWWebView {

    /**
     * Callback interface for interacting with this web view
     */
    var callback: IAWWebViewCallback?

    /**
     * Callback interface for relaying information to the application layer
     */
    var navigationCallback: IAWWebVewNavigationCallback?

    /**
     * State var which determines whether the back button is enabled
     */
    var backButtonEnabled: Boolean

    /**
     * State var which determines whether the forward button is enabled
     */
    var forwardButtonEnabled: Boolean

    /**
     * Fire up a file chooser dialog on the current activity.
     */
    fun showFileChooser()

    /**
     * Navigate to the URL specified by [url].
     */
    fun navigateToUrl(url: String, additionalHeaders: Map<String, String> = mapOf())

    /**
     * Set the user agent applied to all network requests from this web view
     */
    fun setUserAgent(userAgent: String)

    /**
     * Determines whether the navigation bar is visible.
     */
    fun showButtonBar(visible: Boolean)

    /**
     * Determines whether scrolling is enabled.
     */
    fun enableScroll(enabled: Boolean)

    /**
     * Execute a JS function with the given [script].
     */
    fun executeJavascript(script: String)

    /**
     * Request read permission
     */
    fun requestReadPermission()

    /**
     * Request start Activity
     */
    fun requestStartActivity(intent: Intent)
}
