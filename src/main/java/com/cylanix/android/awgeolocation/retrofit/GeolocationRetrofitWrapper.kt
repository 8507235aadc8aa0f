/*
 * Creates service proxies from a Retrofit instance that can be replaced. Resetting the base URL
 * rebuilds it, so only proxies created afterwards use the new URL.
 */
package com.cylanix.android.awgeolocation.retrofit

import retrofit2.Retrofit

@PublishedApi
internal data class GeolocationRetrofitWrapper(private var retrofit: Retrofit) : RetrofitWrapper {
    override fun <T : Any> create(service: Class<T>): T =
            retrofit.create(service)

    override fun resetBaseUrl(baseUrl: String) {
        retrofit = retrofit
                .newBuilder()
                .baseUrl(baseUrl)
                .build()
    }
}
