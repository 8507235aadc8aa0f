/*
 * Gives callers a session as a Deferred. A stored session whose auth token is not near expiry is
 * returned at once; otherwise one pending CompletableDeferred is shared by all callers while a
 * refresh call or a login activity runs. That deferred is completed by parseSessionsDocument after
 * a successful refresh, or by sessionChanged and setUserData once their pieces form a valid
 * session; loginFlowFinished fails it. Each completer takes the deferred and nulls it under the
 * object lock, so the next request starts afresh or reads the stored session.
 */
package com.cylanix.android.awflows.session

import android.content.Context
import android.content.Intent

import androidx.annotation.VisibleForTesting

import com.cylanix.android.awflows.api.RefreshTokenDocument
import com.cylanix.android.awflows.api.SessionsDocument
import com.cylanix.android.awflows.model.Session
import com.cylanix.android.awflows.model.SessionData
import com.cylanix.android.awflows.model.Token
import com.cylanix.android.awflows.store.IConfigHolder
import com.cylanix.android.awflows.store.IConfigStore
import com.cylanix.android.awflows.store.ISessionStore

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

internal class SessionUseCase(
    private val sessionStore: ISessionStore,
    private val configStore: IConfigStore,
    private val ioCoroutineScope: CoroutineScope
) : ISessionUseCase {
    /**
     * Pending result shared by every caller during one refresh or login, or null when nothing is
     * waiting. It is volatile so the unlocked check in handleConfigAsync sees writes made under
     * the lock.
     */
    @Volatile private var deferredSession: CompletableDeferred<SessionData>? = null
    private var mutableSession: MutableSession? = null

    override fun getSessionAsync(
        context: Context,
        intentBuilder: Context.() -> Intent,
        hint: GetSessionHint?
    ): Deferred<SessionData> {
        val config = configStore.config
        return if (config != null) {
            handleConfigAsync(context, intentBuilder, hint, config)
        } else {
            handleNoConfigAsync()
        }
    }

    /**
     * Reports the missing config through the returned Deferred rather than throwing from
     * getSessionAsync.
     */
    private fun handleNoConfigAsync(): Deferred<SessionData> {
        return ioCoroutineScope.async {
            throw ConfigNotSetException
        }
    }

    private fun handleConfigAsync(
        context: Context,
        intentBuilder: Context.() -> Intent,
        getSessionHint: GetSessionHint?,
        configHolder: IConfigHolder
    ): Deferred<SessionData> {
        // Drops any fields collected by an earlier flow that is no longer pending.
        if (deferredSession == null) {
            mutableSession = null
        }

        // Both hints discard the stored session, so the lookup below finds nothing and starts
        // login, unless a flow is already pending, in which case its deferred is returned.
        if (getSessionHint == GetSessionHint.ForceNew || getSessionHint == GetSessionHint.NewUser) {
            sessionStore.clearSession()
        }

        // The unlocked read skips the lock when a flow is pending, and the re-read under the lock
        // stops two callers from each starting a flow.
        var pendingSession = deferredSession
        if (pendingSession == null) {
            synchronized(this) {
                pendingSession = deferredSession
                if (pendingSession == null) {
                    val storedSession = sessionStore.getSession()

                    // This path returns a completed deferred and leaves deferredSession null.
                    if (storedSession != null && !storedSession.authToken.isOrNearExpired) {
                        return CompletableDeferred(storedSession.sessionData)
                    } else {
                        // The stored login token is used for a refresh first; with no stored
                        // session or token, the login screen is launched.
                        val refreshToken = storedSession?.loginToken
                        if (refreshToken != null) {
                            initiateSessionRefresh(intentBuilder, context, refreshToken.jwt, configHolder)
                        } else {
                            initiateLogin(intentBuilder, context)
                        }

                        // The refresh coroutine can only reach deferredSession through this same
                        // lock, so it cannot take the deferred before it is assigned here.
                        val newSession = CompletableDeferred<SessionData>()
                        deferredSession = newSession
                        pendingSession = newSession
                    }
                }
            }
        }

        return pendingSession!!
    }

    /**
     * Null strings leave the matching token fields null, which keeps the session incomplete.
     */
    override fun sessionChanged(
        id: String?,
        sessionId: String?,
        loginToken: String?
    ) {
        if (mutableSession == null) {
            mutableSession = MutableSession()
        }

        mutableSession?.apply {
            this.sessionId = sessionId
            authToken = id?.let { Token(it) }
            this.loginToken = loginToken?.let { Token(it) }
        }

        validateMutableSession()
    }

    /**
     * This call and sessionChanged may arrive in either order; whichever call supplies the last
     * missing field completes the session.
     */
    override fun setUserData(userId: String) {
        if (mutableSession == null) {
            mutableSession = MutableSession()
        }

        mutableSession?.apply {
            this.userId = userId
        }

        validateMutableSession()
    }

    /**
     * Once all four fields are present and non-blank, the session is stored and any pending
     * deferred is completed; it is stored even when nothing is pending. Incomplete data is kept
     * for the next call.
     */
    private fun validateMutableSession() {
        mutableSession?.let { ms ->
            if (ms.isValid()) {
                var completeableDeferredSession: CompletableDeferred<SessionData>?
                synchronized(this) {
                    completeableDeferredSession = deferredSession
                    deferredSession = null
                }

                val session = ms.getSession()
                if (session != null) {
                    sessionStore.setSession(session)

                    completeableDeferredSession?.complete(session.sessionData)
                }
                mutableSession = null
            }
        }
    }

    /**
     * A pending deferred is left untouched; only loginFlowFinished fails it.
     */
    override fun clearSession() {
        mutableSession = null
        sessionStore.clearSession()
    }

    /**
     * If a session has already completed the deferred, it is null here and nothing happens;
     * otherwise waiting callers get LoginFlowNotCompletedException.
     */
    override fun loginFlowFinished() {
        var completeableDeferredSession: CompletableDeferred<SessionData>?
        synchronized(this) {
            completeableDeferredSession = deferredSession
            deferredSession = null
        }

        completeableDeferredSession?.completeExceptionally(LoginFlowNotCompletedException)
    }

    private fun initiateSessionRefresh(
        intentGetter: Context.() -> Intent,
        context: Context,
        loginToken: String,
        configHolder: IConfigHolder
    ) {
        val refreshTokenDocument = RefreshTokenDocument(loginToken)
        // The call runs in the IO scope, so getSessionAsync returns the deferred without waiting
        // for the network.
        ioCoroutineScope.launch {
            // A failed call (IO or converter error), a non-success response or an empty sessions or
            // users list falls back to login; the pending Deferred stays open for it.
            val response = try {
                configHolder.sessionApi.refreshSession(refreshTokenDocument)
            } catch (e: Exception) {
                null
            }
            val refreshedSessionsDocument = response?.body()
            if (response?.isSuccessful == true && refreshedSessionsDocument?.sessions != null && refreshedSessionsDocument.sessions.isNotEmpty() &&
                !refreshedSessionsDocument.users.isNullOrEmpty()) {
                parseSessionsDocument(refreshedSessionsDocument)
            } else {
                initiateLogin(intentGetter, context)
            }
        }
    }

    /**
     * Expects non-empty sessions and users lists, which initiateSessionRefresh checks before
     * calling.
     */
    @VisibleForTesting
    internal fun parseSessionsDocument(doc: SessionsDocument) {
        var deferredToComplete: CompletableDeferred<SessionData>?
        synchronized(this) {
            deferredToComplete = deferredSession
            deferredSession = null
        }

        // Only the first session and first user are used.
        val session = doc.sessions[0]
        val sessionId = session.sessionId
        val authToken = session.authToken
        val loginToken = session.loginToken
        val userId = doc.users[0].userId

        val parsedSession = Session(
            sessionId = sessionId,
            authToken = Token(authToken),
            loginToken = Token(loginToken),
            userId = userId
        )
        // The session is stored before the deferred completes, so a caller that resumes and calls
        // getSessionAsync again finds it.
        sessionStore.setSession(parsedSession)

        deferredToComplete?.complete(parsedSession.sessionData)
    }

    /**
     * Builds the intent with context as receiver and starts that activity; on a failed refresh
     * this runs from the IO coroutine.
     */
    @VisibleForTesting
    internal fun initiateLogin(
        intentGetter: Context.() -> Intent,
        context: Context
    ) {
        context.startActivity(
            context.intentGetter()
        )
    }
}
