// Stand-in for the EvreRen SDK's OkHttp interceptor (the SDK is not served by any registry here):
// it passes each request through unchanged.
package com.evreren.mobile_sdk.main

import okhttp3.Interceptor
import okhttp3.Response

class PXInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
