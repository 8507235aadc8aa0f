/*
 * Adds a JSON content type, Basic client credentials and, when one exists, the user token to every
 * outgoing request. It then classifies the response's auth status and posts the matching failure
 * event. The response is returned unchanged, so an auth failure shows up both as a bus event and
 * as the original HTTP result.
 */
package com.cylanix.android.awgeolocation.retrofit

import android.util.Log
import com.cylanix.android.awgeolocation.events.AuthFailed
import com.cylanix.android.awgeolocation.events.ClientAuthFailed
import com.cylanix.android.awgeolocation.events.UserAuthFailed
import com.cylanix.android.awgeolocation.utils.GeoUtilsAuthStatus
import com.cylanix.android.awgeolocation.utils.GeoUtilsAuthStatusChecker
import com.cylanix.android.awsdkutils.arch.utils.isNotNullOrBlank
import com.cylanix.android.awsdkutils.eventbus.EventBus
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

internal class AuthInterceptor(
    private val bus: EventBus,
    private val provider: IAuthProvider,
    private val authChecker: GeoUtilsAuthStatusChecker
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()
            .header("Content-Type", "application/json")
            .header("Authorization", "Basic ${provider.basicAuthToken()}")

        // With AuthProvider, a missing session yields an empty string, so the X-Auth-Token header
        // is left off rather than sent blank.
        if (provider.authToken().isNotNullOrBlank()) {
            requestBuilder.header("X-Auth-Token", provider.authToken())
        }

        val response = chain.proceed(requestBuilder.build())

        // The check runs after proceed, so it classifies the server's answer, and the event is
        // posted before the response goes back up the chain. Any other status falls into the empty
        // else branch and has no effect.
        when (authChecker.checkResponseAuthStatus(response)) {
            GeoUtilsAuthStatus.UNAUTHORIZED -> bus.post(AuthFailed)
            GeoUtilsAuthStatus.CLIENT_TOKEN_INVALID -> bus.post(ClientAuthFailed)
            GeoUtilsAuthStatus.USER_TOKEN_INVALID -> bus.post(UserAuthFailed)
            GeoUtilsAuthStatus.AUTHORIZED -> Log.d("AUTHINTERCEPTOR", "Authorized")
            else -> {}
        }

        return response
    }
}
