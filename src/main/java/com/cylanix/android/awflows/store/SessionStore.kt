/*
 * Holds the current session in memory; set, get and clear are all synchronized on the instance, so
 * threads share one consistent value.
 */
package com.cylanix.android.awflows.store

import com.cylanix.android.awflows.model.Session

internal class SessionStore : ISessionStore {

    @Volatile
    private var session: Session? = null

    @Synchronized
    override fun setSession(session: Session) {
        this.session = session
    }

    @Synchronized
    override fun getSession(): Session? = session

    @Synchronized
    override fun clearSession() {
        session = null
    }
}
