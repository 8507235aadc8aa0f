package com.cylanix.android.awsdkutils.arch.crash

import kotlin.jvm.JvmStatic

/**
 * A key-value logger that centralizes logging infrastructure for the rest of the app.
 */
class CrashLogger {
    companion object {
        /**
         * Starts as a no-op reporter, so calls made before install are discarded rather than
         * failing.
         */
        private var logger: CrashReporter = VoidCrashReporterImp()

        @JvmStatic
        fun get(): CrashReporter = logger

        /**
         * Install an implementation of a key value logger as the logging receiver.
         */
        @JvmStatic
        fun install(logger: CrashReporter) {
            // Replaces any earlier reporter; later calls go only to the new one.
            this.logger = logger
        }

        @JvmStatic
        fun logNonFatalException(e: Exception) {
            logger.logNonFatalException(e)
        }
    }
}
