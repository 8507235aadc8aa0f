/*
 * Configures the geolocation SDK from build settings and an optional session, and asks it to
 * locate the user. setConfig registers the callback and then the config on the shared sdk.
 * locateUser passes the reason string straight through.
 */
package com.dalretia.services

import android.content.Context
import com.cylanix.android.awgeolocation.IAWGeolocation
import com.cylanix.android.awgeolocation.IAWGeolocationCallback
import com.cylanix.android.awgeolocation.api.AppDomain
import com.cylanix.android.awgeolocation.api.Environment
import com.cylanix.android.awgeolocation.config.GeolocationConfig
import com.cylanix.android.awgeolocation.session.GeolocationSession
import com.dalretia.R
import com.dalretia.model.BuildConfigWrapper

class VelvetecService(
    private val context: Context,
    private val buildConfig: BuildConfigWrapper,
    private val sdk: IAWGeolocation,
) {

    private enum class GeoEnvironment(val value: Environment) {
        QA(value = Environment.QA),
        Dev(value = Environment.Prod),
        Prod(value = Environment.Prod),
        ;

        companion object {
            /**
             * Exact, case-sensitive name match; an unknown environment name throws
             * IllegalArgumentException.
             */
            fun getByName(name: String) = enumValueOf<GeoEnvironment>(name).value
        }
    }

    /**
     * session may be null and goes into the config as it is.
     */
    fun setConfig(
        session: GeolocationSession?,
        callback: IAWGeolocationCallback,
    ) {
        // The callback is registered before the config is built and set.
        sdk.setCallback(callback)

        val config = GeolocationConfig(
            context = context,
            appName = context.getString(R.string.app_name),
            appVersion = buildConfig.versionName,
            clientAuthToken = buildConfig.sdkToken,
            environment = GeoEnvironment.getByName(buildConfig.environment),
            appDomain = AppDomain.Racing,
            session = session,
        )

        sdk.setConfig(config)
    }

    fun locateUser(reason: String) = sdk.locateUser(reason)
}
