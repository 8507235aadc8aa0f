/*
 * CrashLogger starts with this reporter, so any call made before install has no effect.
 */
package com.cylanix.android.awsdkutils.arch.crash

/**
 * Default logger. All logging is no-op.
 */
class VoidCrashReporterImp : CrashReporter {
    override fun logNonFatalException(e: Exception) {}
    override fun log(key: String, message: String) {}
    override fun setUserId(userId: String) {}
    override fun setProperty(key: String, value: String) {}
}
