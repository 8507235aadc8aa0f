/*
 * Supplies request credentials: the user token from the current session and the client token from
 * config, each falling back to an empty string instead of throwing. basicAuthToken encodes the
 * client token with a trailing colon, so a client token of abc becomes the Base64 of "abc:".
 */
package com.cylanix.android.awgeolocation.retrofit

import com.cylanix.android.awgeolocation.config.IConfigStore
import com.cylanix.android.awgeolocation.session.IGeolocationSessionStore
import com.cylanix.android.awgeolocation.store.SessionNotSetException
import com.cylanix.android.awsdkutils.arch.utils.Base64

class AuthProvider(
        val sessionStore: IGeolocationSessionStore,
        private val configStore: IConfigStore) : IAuthProvider {

    override fun authToken() : String {
        return try {
            // Only SessionNotSetException is swallowed. Any other exception from the session store
            // propagates to the caller.
            sessionStore.session.userAuthToken
        } catch (ignored: SessionNotSetException) {
            ""
        }
    }

    override fun basicAuthToken() : String {
        return base64ClientToken()
    }

    private fun base64ClientToken() : String {
        return Base64.encodeToString("${clientToken()}:")
    }

    override fun clientToken() : String {
        return try {
            // Any exception from the config store yields an empty string, which makes the Basic
            // token the Base64 of ":" alone.
            configStore.getConfig().clientAuthToken
        } catch(ignored: Exception) {
            ""
        }
    }
}
