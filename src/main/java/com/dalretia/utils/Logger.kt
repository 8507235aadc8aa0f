/*
 * Writes tagged debug, error and warning messages through buildConfig.onDebug and records messages
 * to Crashlytics as exceptions. The tag defaults to the caller's class name read from the stack.
 */
package com.dalretia.utils

import android.util.Log

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dalretia.model.BuildConfigWrapper

class Logger(
    private val buildConfig: BuildConfigWrapper,
    private val firebaseCrashlytics: FirebaseCrashlytics
) {

    fun d(message: String, tag: String = getTag()) =
        sendLog(message, tag, Log.DEBUG)

    fun e(message: String, tag: String = getTag()) =
        sendLog(message, tag, Log.ERROR)

    fun w(message: String, tag: String = getTag()) =
        sendLog(message, tag, Log.WARN)

    /**
     * Not gated by onDebug; Crashlytics records the message as a non-fatal exception.
     */
    fun crashlytics(message: String) =
        firebaseCrashlytics.recordException(Exception(message))

    private fun sendLog(message: String, tag: String, type: Int) {
        buildConfig.onDebug {
            when (type) {
                Log.DEBUG -> Log.d(tag, message)
                Log.ERROR -> Log.e(tag, message)
                Log.WARN -> Log.w(tag, message)
            }
        }
    }

    /**
     * For example, "com.dalretia.ui.MainActivity$onCreate$1" gives the tag "MainActivity".
     */
    private fun getTag(): String =
        Thread.currentThread().stackTrace[CALLER_METHOD_POSITION].className.substringAfterLast(".")
            .substringBefore("\$")

    companion object {
        // Stack frame index read by getTag; any call layer added between a caller and getTag
        // shifts which class names the tag.
        private const val CALLER_METHOD_POSITION = 4
    }
}
