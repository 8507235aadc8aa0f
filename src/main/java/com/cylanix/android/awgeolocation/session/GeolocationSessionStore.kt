package com.cylanix.android.awgeolocation.session

import com.cylanix.android.awgeolocation.events.SessionAvailable
import com.cylanix.android.awgeolocation.store.SessionNotSetException
import com.cylanix.android.awsdkutils.eventbus.EventBus

class GeolocationSessionStore(val bus: EventBus) : IGeolocationSessionStore {
    private var current: GeolocationSession? = null

    override fun setSession(session: GeolocationSession) {
        // True only when a session with a different sessionId was already held; false on first set
        // or when the same session is set again (SessionAvailable.hasChanged).
        val replace = this.current?.sessionId?.equals(session.sessionId)?.not() ?: false
        this.current = session
        // Posted on every call, including a repeat of the same session.
        bus.post(SessionAvailable(session.sessionId, session.userId, replace))
    }

    override fun clearSession() {
        this.current = null
    }

    @get:Throws(SessionNotSetException::class)
    override val session: GeolocationSession
        get() = this.current ?: throw SessionNotSetException()

    override fun hasSession(): Boolean = this.current != null
}
