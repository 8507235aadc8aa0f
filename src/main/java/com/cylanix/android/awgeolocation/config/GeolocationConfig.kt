package com.cylanix.android.awgeolocation.config

import android.content.Context
import com.cylanix.android.awgeolocation.api.AppDomain
import com.cylanix.android.awgeolocation.api.Environment
import com.cylanix.android.awgeolocation.session.GeolocationSession
import com.cylanix.android.awsdkutils.arch.utils.isNotNullOrBlank

/**
 * The main configuration data and logic class for geolocation.
 * This object and its parameters hold all required information about the client app and how geolocation will authorize a request.
 *
 * @param context context for the app
 * @param appName app identifier such as myAwesomeApp
 * @param appVersion version of the app including any needed markers
 * @param clientAuthToken the clientAuthToken used when authenticating the user
 * @param environment the environment for retrieving geolocation configurations
 * @param appDomain the domain of the app
 * @param session (optional) contains and organizes data related to the user session, if available
 */
class GeolocationConfig(
    val context: Context,
    var appName: String,
    var appVersion: String,
    val clientAuthToken: String,
    var environment: Environment = Environment.Prod,
    var appDomain: AppDomain = AppDomain.Sportsbook("NJ"),
    var session: GeolocationSession? = null,
) {
    /** Application level context taken from [context] */
    val applicationContext: Context = context.applicationContext

    /**
     * A null session counts as valid. A present session must report valid itself, and token, name
     * and version must be non-blank.
     */
    fun isValid(): Boolean {
        return clientAuthToken.isNotNullOrBlank() && appName.isNotNullOrBlank() &&
                appVersion.isNotNullOrBlank() && session?.isValid() != false
    }

    /**
     * The var is captured in a local so the when branches can smart-cast it. Other AppDomain
     * subtypes show only their class simple name.
     */
    private fun getAppDomainDetails() =
        when (val domain = appDomain) {
            is AppDomain.Sportsbook -> "Sportsbook / ${domain.region.toString()}"
            is AppDomain.Casino -> "Casino / ${domain.region.toString()}"
            else -> appDomain::class.simpleName.toString()
        }

    /**
     * The context line keeps only the last package segment, e.g. "com.example.app" prints
     * "...app". trimIndent strips the shared leading whitespace.
     */
    override fun toString(): String {
        return """
            -----------------
            GeolocationConfig
            context: ...${context.packageName.split(".").last()}
            appName: $appName
            appVersion: $appVersion
            clientAuthToken: ${if (clientAuthToken.isNotEmpty()) "****" else ""}
            environment: ${environment::class.simpleName.toString()}
            appDomain: ${getAppDomainDetails()}
            session: ($session)
            -----------------
        """.trimIndent()
    }
}
