/*
 * Wraps one configuration and builds a Retrofit session API client from it on first use. The
 * client's OkHttp stack always adds the basic-auth interceptor, adds PXInterceptor only when
 * enablePx is set, and uses HTTPS on the environment host with Gson conversion.
 */
package com.cylanix.android.awflows.store

import com.cylanix.android.awflows.api.BasicAuthInterceptor
import com.cylanix.android.awflows.api.ISessionApi
import com.cylanix.android.awflows.model.AWFlowsConfig
import com.evreren.mobile_sdk.main.PXInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal data class ConfigHolder(override val config: AWFlowsConfig) : IConfigHolder {

    /**
     * Lazy, so each holder builds its client at most once; a changed config needs a new holder.
     */
    override val sessionApi: ISessionApi by lazy {
        val basicInterceptor = BasicAuthInterceptor(config.clientAuthToken)

        val okHttpClient = OkHttpClient.Builder()
            .addInterceptor(basicInterceptor)

        // Added after the basic-auth interceptor, so OkHttp runs it second on each request.
        if (config.enablePx) {
            okHttpClient.addInterceptor(PXInterceptor())
        }

        val retrofit = Retrofit.Builder()
            .client(okHttpClient.build())
            .baseUrl("https://${config.environment.apiHost}")
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        retrofit.create(ISessionApi::class.java)
    }
}
