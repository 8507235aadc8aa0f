package com.cylanix.android.awsdkutils.eventbus

/**
 * Logging used by the bus, installed through [Log.install].
 */
interface Logger {
    fun d(tag: String, msg: String)
    fun v(tag: String, msg: String)
    fun warning(tag: String, msg: String)
    fun error(tag: String, msg: String, ex: Throwable?)
    fun willLogInfo(): Boolean
}
