/*
 * Contract for getting a session asynchronously, possibly by launching a login screen, and for
 * feeding back the session, token and user data that a login flow reports, then ending or clearing
 * it.
 */
package com.cylanix.android.awflows.session

import android.content.Context
import android.content.Intent

import com.cylanix.android.awflows.model.SessionData

import kotlinx.coroutines.Deferred

interface ISessionUseCase {
    fun getSessionAsync(
        context: Context,
        intentBuilder: (Context) -> Intent,
        hint: GetSessionHint? = null
    ): Deferred<SessionData>

    fun sessionChanged(id: String?, sessionId: String?, loginToken: String?)
    fun setUserData(userId: String)
    fun loginFlowFinished()
    fun clearSession()
}
