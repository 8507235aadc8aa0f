package com.cylanix.android.awsdkutils.arch.crash

/**
 * A key-value logger that centralizes logging infrastructure for the rest of the app.
 */
interface CrashReporter {
    /**
     * Log any error as non-fatal.
     *
     * @param e the exception to log
     */
    fun logNonFatalException(e: Exception)

    /**
     * Log any event to the crash reporting system.
     *
     * @param key the key to use for the log event
     * @param message the message to use for the log event
     */
    fun log(key: String, message: String)

    /**
     * Log the id of the currently active user.
     *
     * @param userId the id of the current user.
     */
    fun setUserId(userId: String)

    /**
     * Log the value for a given key-value pair.
     *
     * @param key the key to use for the log event.
     * @param value the value to persist.
     */
    fun setProperty(key: String, value: String)
}
