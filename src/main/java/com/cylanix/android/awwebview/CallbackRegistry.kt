/*
 * Holds callbacks in a process-wide map keyed by string id. Popping returns and removes one, so
 * each id resolves once.
 */
package com.cylanix.android.awwebview

object CallbackRegistry {
    private val callbackMap = mutableMapOf<String, IAWWebViewCallback>()
    fun pushCallback(callback: IAWWebViewCallback, id: String) {
        callbackMap[id] = callback
    }

    fun popCallback(id: String): IAWWebViewCallback? {
        val result = callbackMap[id]
        callbackMap.remove(id)
        return result
    }

    fun clearRegistry() = callbackMap.clear()
}
