package com.cylanix.android.awwebview.tools

import com.cylanix.android.awwebview.IConfigProvider

/**
 * Composes desired User-Agent for the given environment.
 */
internal class UserAgentFactory (
    private val defaultUserAgent: String,
    private val configProvider: IConfigProvider,
    private val randomNumberFactory: IRandomNumberFactory
): IUserAgentFactory {

    /**
     * Composes desired User-Agent for the given environment.
     * @return The User-Agent to be used by the WebView
     */
    override fun get(): String {

        val config = configProvider.getConfig()

        // A blank or missing partial agent adds nothing. Otherwise it is trimmed and appended, for
        // example "<default> AWWebView-Android/1.8.3 X/2".
        val partialUserAgent = config?.partialUserAgent?.trim()
        val sb = StringBuilder()
        sb.append("$defaultUserAgent AWWebView-Android/1.8.3")

        if (!partialUserAgent.isNullOrBlank()) {
            sb.append(" $partialUserAgent")
        }
        // When the test flag is set, every call appends an extra token with a new random number.
        if (configProvider.getConfig()?.evreRenFailForTest == true) {
            sb.append(" PhantomJS/${randomNumberFactory.get()}")
        }

        return sb.toString()
    }
}
