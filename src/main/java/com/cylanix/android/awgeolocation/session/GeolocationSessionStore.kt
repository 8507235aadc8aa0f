package com.cylanix.android.awgeolocation.session

import com.cylanix.android.awgeolocation.events.SessionAvailable
import com.cylanix.android.awgeolocation.store.SessionNotSetException
import com.cylanix.android.awsdkutils.eventbus.EventBus

class GeolocationSessionStore(val bus: EventBus) : IGeolocationSessionStore {
    private var session: GeolocationSession? = null

    override fun setSession(session: GeolocationSession) {
        // With no equals override, this compares identity. True only when a different instance was
        // already held; false on first set or when the same instance is set again.
        val replace = this.session?.equals(session)?.not() ?: false
        this.session = session
        // Posted on every call, including a repeat of the same session.
        bus.post(SessionAvailable(session.sessionId, session.userId, replace))
    }

    override fun clearSession() {
        this.session = null
    }

    @Throws(SessionNotSetException::class)
    override fun getSession(): GeolocationSession {
        return this.session ?: throw SessionNotSetException()
    }

    override fun hasSession(): Boolean = this.session != null
}
