package com.cylanix.android.awwebview.tools

/**
 * Composes desired User-Agent for the given environment.
 */
interface IUserAgentFactory {

    /**
     * Composes desired User-Agent for the given environment.
     * @return The User-Agent to be used by the WebView
     */
    fun get(): String
}
