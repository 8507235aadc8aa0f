/*
 * Adds an HTTP Basic Authorization header to each OkHttp request. The client token is the user
 * name and the password is an empty string.
 */
package com.cylanix.android.awflows.api

import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.Response

class BasicAuthInterceptor (
    private val clientToken: String
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val credential = Credentials.basic(clientToken, "")
        // header() replaces any Authorization value the request already carried.
        val request = chain.request().newBuilder().header("Authorization", credential).build()
        return chain.proceed(request)
    }

}
