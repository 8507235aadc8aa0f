/*
 * Default ILogWrapper that forwards debug messages to android.util.Log.
 */
package com.cylanix.android.awtmx

import android.util.Log

internal class LogWrapper : ILogWrapper {
    override fun d(
        tag: String?,
        message: String
    ) {
        Log.d(tag, message)
    }
}
