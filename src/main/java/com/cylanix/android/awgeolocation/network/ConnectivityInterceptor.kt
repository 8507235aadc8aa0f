/*
 * OkHttp interceptor that asks the injected INetworkUtil, before every request, whether the device
 * is online, and posts ApiConnectionFailureEvent when it is not. Either way the request is
 * forwarded unchanged.
 */
package com.cylanix.android.awgeolocation.network

import com.cylanix.android.awgeolocation.api.INetworkUtil
import com.cylanix.android.awsdkutils.eventbus.EventBus
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class ConnectivityInterceptor(
    networkUtilChecker: INetworkUtil,
    val bus: EventBus
) : Interceptor {

    private var networkUtil = networkUtilChecker

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // Being offline only triggers the event. The request is not blocked here and still
        // proceeds below.
        if (!networkUtil.isOnline)
            bus.post(ApiConnectionFailureEvent)

        // Rebuilding the request adds nothing, so it is passed on as it came in.
        val requestBuilder = chain.request().newBuilder()
        return chain.proceed(requestBuilder.build())
    }
}
