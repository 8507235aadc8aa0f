/*
 * Defers the login-completed signal while any key holds the lock.
 */
package com.cylanix.android.awwebview.login

interface ILoginFlowCompleteLock {

    fun loginFlowCompleted()

    fun lock(key: String)

    fun unlock(key: String)
}
