/*
 * Contract for one current geolocation session; reading session may throw SessionNotSetException,
 * so callers can check hasSession first.
 */
package com.cylanix.android.awgeolocation.session

import com.cylanix.android.awgeolocation.store.SessionNotSetException

interface IGeolocationSessionStore {
    fun setSession(session: GeolocationSession)
    fun clearSession()

    @get:Throws(SessionNotSetException::class)
    val session: GeolocationSession
    fun hasSession(): Boolean
}
