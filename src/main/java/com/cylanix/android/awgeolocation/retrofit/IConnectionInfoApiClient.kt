/*
 * Declares the Retrofit call that fetches connection info, with a no-cache header asking caches to
 * revalidate instead of returning stored responses.
 */
package com.cylanix.android.awgeolocation.retrofit

import com.cylanix.android.awgeolocation.docs.ConnectionInfoDoc
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers

internal interface IConnectionInfoApiClient {

    @Headers("Cache-Control: no-cache")
    @GET("client/connection-info")
    fun getConnectionInfo(): Call<ConnectionInfoDoc>
}
