/*
 * Contract for storing, reading and clearing the current session.
 */
package com.cylanix.android.awflows.store

import com.cylanix.android.awflows.model.Session

internal interface ISessionStore {
    fun getSession(): Session?
    fun setSession(session: Session)
    fun clearSession()
}
