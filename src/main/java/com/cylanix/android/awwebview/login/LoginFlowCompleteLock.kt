/*
 * Holds back the login-completed notification while any key is locked. A completion reported
 * during that time is remembered and fired once the last key unlocks. The notice goes to both
 * callbacks of the web view.
 */
package com.cylanix.android.awwebview.login

import com.cylanix.android.awwebview.IAWWebView
import java.lang.ref.WeakReference

internal class LoginFlowCompleteLock(
    private val webView: WeakReference<IAWWebView>
) : ILoginFlowCompleteLock {

    @Volatile
    private var hasPendingExecution = false

    @Volatile
    private var keys: Set<String> = setOf()

    @Synchronized
    override fun loginFlowCompleted() {
        if (keys.isNotEmpty()) {
            hasPendingExecution = true
        } else {
            executeLoginFlowComplete()
        }
    }

    @Synchronized
    override fun lock(key: String) {
        // Keys form a set, so locking the same key twice needs only one unlock.
        keys = keys + setOf(key)
    }

    @Synchronized
    override fun unlock(key: String) {
        keys = keys - setOf(key)
        if (hasPendingExecution && keys.isEmpty()) {
            hasPendingExecution = false
            executeLoginFlowComplete()
        }
    }

    private fun executeLoginFlowComplete() {
        webView.get()?.callback?.loginFlowCompleted()
        webView.get()?.navigationCallback?.loginFlowCompleted()
    }
}
