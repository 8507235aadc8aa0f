/*
 * Builds Retrofit service proxies and lets callers switch the base URL those proxies target.
 */
package com.cylanix.android.awgeolocation.retrofit

interface RetrofitWrapper {
    fun <T : Any> create(service: Class<T>): T
    fun resetBaseUrl(baseUrl: String)
}
