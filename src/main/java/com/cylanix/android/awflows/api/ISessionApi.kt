package com.cylanix.android.awflows.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The account session API: swaps a login token for fresh sessions.
 */
interface ISessionApi {
    @POST("sessions/refresh")
    suspend fun refreshSession(@Body refreshTokenDocument: RefreshTokenDocument): Response<SessionsDocument>
}
