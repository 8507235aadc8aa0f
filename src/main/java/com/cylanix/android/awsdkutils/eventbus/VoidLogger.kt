package com.cylanix.android.awsdkutils.eventbus

/**
 * Logs nothing; the default until a [Logger] is installed.
 */
class VoidLogger : Logger {
    override fun d(tag: String, msg: String) {}
    override fun v(tag: String, msg: String) {}
    override fun warning(tag: String, msg: String) {}
    override fun error(tag: String, msg: String, ex: Throwable?) {}
    override fun willLogInfo() = false
}
