package com.cylanix.android.awwebview

import java.text.ParseException

import org.json.JSONException

/**
 * Handle communication from the WebView to the client
 * webView to some native client functions
 */
interface IIWAUseCase {

    /**
     * Session has been either updated from AppWeb or set into AppWeb.
     *
     * @param sessionJson - JSON string with all the session information
     */
    @Throws(ParseException::class, JSONException::class)
    fun sessionChanged(sessionJson: String)

    /**
     * Log an event into the Application's logging system
     *
     * @param eventName event name
     * @param dataJson vendor specific data JSON string
     * @param vendorTag vendor name tag
     */
    fun logEvent(eventName: String, dataJson: String?, vendorTag: String?)

    /**
     * Set the user data
     *
     * @param userDataJson user data JSON string
     */
    @Throws(JSONException::class)
    fun setUserData(userDataJson: String)

    /**
     * Dispatch an internal navigation event to the client
     *
     * Typically this is things like "Settings", "NowPlaying", "Main", etc.
     *
     * The idea is that the client will easily parse these strings to determine where they
     * should navigate when we're not doing standard HTTP navigation within AppWeb
     *
     * @param page relative path to be handled
     */
    fun internalNavigation(page: String)
}
