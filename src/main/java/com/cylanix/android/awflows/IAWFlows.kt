package com.cylanix.android.awflows

import android.content.Context
import com.cylanix.android.awflows.model.AWFlowsConfig
import com.cylanix.android.awflows.model.SessionData
import com.cylanix.android.awflows.session.GetSessionHint
import kotlinx.coroutines.Deferred

/**
 * This is the public surface of the library, implemented by AWFlows. Calling getSessionAsync
 * without a hint opens the login page, since only GetSessionHint.NewUser selects sign-up.
 */
interface IAWFlows {

    /**
     * Retrieve the user's session data, navigating the user to the login/sign-up flow when needed.
     *
     * @param context, the context the login/sign-up flow will be navigated to from
     * @param hint, this provides the session context (if the hint is [GetSessionHint.NewUser] then
     * the sign-up page is used, else the login page)
     * @return Deferred<SessionData>, an encapsulation around the users session data
     */
    fun getSessionAsync(
        context: Context,
        hint: GetSessionHint? = null
    ): Deferred<SessionData>

    /**
     * Destroy the user's session.
     */
    fun clearSession()

    /**
     * Set the library's config.
     *
     * @param config, the configuration to use throughout the library
     */
    fun setConfig(config: AWFlowsConfig)

    /**
     * Set the library's callback.
     *
     * @param callback, the callback to provide callbacks for the library
     */
    fun setCallback(callback: IAWFlowsCallback)
}
