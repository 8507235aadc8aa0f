package com.cylanix.android.awsdkutils.eventbus

/**
 * Static wrapper for [Logger] implementations
 *
 */
class Log {
    companion object {
        /**
         * With this default, logging calls made before install() have a logger to reach.
         */
        internal var logger: Logger = VoidLogger()
            private set

        /**
         * accepts logger implementation and uses it for logging information
         */
        @JvmStatic
        fun install(logger: Logger) {
            Log.logger = logger
        }

        /**
         * @return default [VoidLogger] or [Logger] supplied via [.install] (using this method saves
         * calls to [Logger.willLogInfo], prefer to this method over [.getLogger]
         */
        fun get(): Logger? {
            // Returning null lets callers using ?. skip building message strings when info is not
            // logged.
            return if(logger.willLogInfo()) {
                logger
            } else null
        }

        /**
         * @return default [VoidLogger] or [Logger] supplied via [.install]
         * @see get
         */
        @JvmStatic
        fun getLogger() : Logger {
            return logger
        }

        /**
         * warning and error skip the willLogInfo check and always forward.
         */
        @JvmStatic
        fun warning(tag: String, msg: String) {
            logger.warning(tag, msg)
        }

        @JvmStatic
        fun error(tag: String, msg : String, ex : Throwable?) {
            logger.error(tag, msg, ex)
        }
    }
}
