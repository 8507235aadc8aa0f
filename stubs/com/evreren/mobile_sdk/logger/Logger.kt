// Stand-in for an internal type of the EvreRen mobile SDK (not served by any registry here), written
// from what the SDK files in src/main/java/com/evreren call.
package com.evreren.mobile_sdk.logger

import android.util.Log

class Logger {
    fun log(message: String, level: LogLevel) {
        when (level) {
            LogLevel.INFO -> Log.i(TAG, message)
            LogLevel.ERROR -> Log.e(TAG, message)
        }
    }

    companion object {
        private const val TAG = "EvreRen"
        val instance = Logger()
    }
}

/** The SDK files reach the logger both ways; it is one logger. */
val Logger2: Logger get() = Logger.instance
