/*
 * Declares one debug-logging call that takes an optional tag and a message.
 */
package com.cylanix.android.awwebview.tools

interface ILogWrapper {
    fun d(tag: String?, message: String)
}
