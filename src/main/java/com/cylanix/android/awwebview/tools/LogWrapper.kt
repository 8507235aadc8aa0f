package com.cylanix.android.awwebview.tools

import android.util.Log

/**
 * Default implementation of [ILogWrapper] backed by the Android log tools.
 */
internal class LogWrapper: ILogWrapper {
    /**
     * Forwards directly to Log.d, so the platform's debug log filtering applies.
     */
    override fun d(tag: String?, message: String) {
        Log.d(tag, message)
    }
}
