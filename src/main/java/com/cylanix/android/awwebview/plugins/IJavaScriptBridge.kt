/*
 * Abstraction that accepts a JavaScript source string for execution.
 */
package com.cylanix.android.awwebview.plugins

interface IJavaScriptBridge {
    fun executeJS(js: String)
}
