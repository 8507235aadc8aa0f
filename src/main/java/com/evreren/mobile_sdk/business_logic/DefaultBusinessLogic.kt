package com.evreren.mobile_sdk.business_logic

import com.evreren.mobile_sdk.block.BlockMetadata
import com.evreren.mobile_sdk.configurations.AuthorizationValue
import com.evreren.mobile_sdk.configurations.HeaderName
import com.evreren.mobile_sdk.configurations.HostBuilder
import com.evreren.mobile_sdk.configurations.HostPart
import com.evreren.mobile_sdk.detections.device.DeviceInfo
import com.evreren.mobile_sdk.logger.LogLevel
import com.evreren.mobile_sdk.logger.Logger
import com.evreren.mobile_sdk.session.SdkSession
import com.evreren.mobile_sdk.session.SessionStatus
import com.evreren.mobile_sdk.web_view_interception.CookieType
import io.ktor.util.decodeBase64String
import java.net.HttpCookie
import java.net.URL
import java.util.Base64
import org.json.JSONObject
import kotlin.collections.ArrayList
import kotlin.collections.HashMap

class DefaultBusinessLogic : BusinessLogic {
    /**
     * Parse given response body as block metadata, if a valid metadata exists, or return null otherwise.
     * @param response The server response body.
     * @param statusCode The server response status code.
     */
    override fun parseBlockMetadata(response: String, statusCode: Int): BlockMetadata? {
        // Any exception, such as a body that is not JSON, is logged and yields null rather than
        // propagating.
        try {
            // Only non-2xx responses can carry block metadata. A 2xx status always returns null
            // without reading the body.
            return if (statusCode !in 200 until 300) {
                val blockMetadata =
                    BlockMetadata(JSONObject(response))
                // The decoded page serves only as a check. The metadata is returned only if page
                // matches the pattern and decodes as base64.
                val decodedPage1 =
                    if (BlockMetadata.pattern.matcher(blockMetadata.page).matches()) {
                        blockMetadata.page.decodeBase64String()
                    } else null
                if (decodedPage1 != null) {
                    Logger.instance.log("got block metadata: $blockMetadata", LogLevel.INFO)
                    blockMetadata
                } else {
                    Logger.instance.log("could not decode page", LogLevel.ERROR)
                    null
                }
            } else {
                null
            }
        } catch (e: Exception) {
            Logger.instance.log("could not decode blockMetadata. exception: $e", LogLevel.ERROR)
            return null
        }
    }

    /**
     * Building the device cookies based on a session and a device info objects.
     * @param url The url to build the cookies for.
     * @param session The session info to build the cookies from.
     * @param deviceInfo The device info to build the cookies from.
     */
    override fun buildDeviceCookies(
        url: String,
        session: SdkSession,
        deviceInfo: DeviceInfo
    ): ArrayList<HttpCookie> {
        // The cookie domain is the URL host with every HostPart.WWW + HostPart.DOT sequence
        // replaced by HostPart.DOT.
        val cookieDomain =
            URL(url).host.replace("${HostPart.WWW.value()}${HostPart.DOT.value()}", HostPart.DOT.value())
        val cookies = arrayListOf<HttpCookie>()
        for (cookieType in CookieType.values()) {
            val cookieNames = when (cookieType) {
                CookieType.PX_VID -> arrayListOf("_pxvid")
                CookieType.TOKENS -> session.token?.cookies?.map { it.cookieName } ?: arrayListOf()
                CookieType.PX_WVI -> arrayListOf("_pxwvm")
                CookieType.PX_HD -> arrayListOf("_pxhd")
            }
            val cookieValues = when (cookieType) {
                // With no token this list is empty while the name list holds one entry, so the
                // size check below skips _pxvid.
                CookieType.PX_VID -> session.token?.let { arrayListOf(it.visitorId) } ?: arrayListOf()
                CookieType.TOKENS -> session.token?.cookies?.map { it.tokenValue } ?: arrayListOf()
                CookieType.PX_WVI -> arrayListOf("1")
                // _pxhd is always emitted with an empty value.
                CookieType.PX_HD -> arrayListOf("")
            }
            // Names and values pair up by index. A type whose lists differ in length adds no
            // cookies at all.
            if (cookieNames.size != cookieValues.size) continue

            for (i in cookieNames.indices) {
                val cookie = HttpCookie(cookieNames[i], cookieValues[i]).apply {
                    // Version 0 makes HttpCookie use the Netscape-style cookie format.
                    version = 0
                    path = "/"
                    domain = cookieDomain
                }
                cookies.add(cookie)
            }
        }
        return cookies
    }


    /**
     * Parse given headers list as session status.
     * @param headersList A list of headers.
     */
    override fun parseSessionStatus(headersList: HashMap<String, String>): SessionStatus? {
        val authHeader = headersList[HeaderName.PX_AUTHORIZATION.value()] ?: return null
        // Only the pinning-error and connection-error values map to a status. A missing header or
        // any other value gives null.
        return when (authHeader) {
            AuthorizationValue.PX_AUTHORIZATION_PINNING_ERROR.value() -> SessionStatus.PINNING_ERROR
            AuthorizationValue.PX_AUTHORIZATION_CONNECTION_ERROR.value() -> SessionStatus.CONNECTION_ERROR
            else -> null
        }
    }

    /**
     * Build authentication headers object, based on current session info.
     * @param originalToken (optional) Token to use in authentication headers.
     */
    override fun buildAuthHeaders(session: SdkSession, originalToken: String?): HashMap<String, String> {
        // If sdk was not initialized with appId, set authentication header to bypass flow
        if (session.appId.isEmpty()) {
            // An empty appId always forces bypass, whatever the bypass config, status or token.
            val authHeaders = hashMapOf(HeaderName.PX_AUTHORIZATION.value() to AuthorizationValue.PX_AUTHORIZATION_BYPASS.value())
            authHeaders.put(HeaderName.PX_BYPASS_REASON.value(), AuthorizationValue.PX_AUTHORIZATION_INVALID_SDK_INITIALIZATION.value())
            return authHeaders
        }

        // If session has no bypass config or it is enabled, set authentication header
        // according to current session info
        if (session.bypassConfig == null || session.bypassConfig!!.enabled) {
            // Header precedence here is the priority cookie, then a non-empty originalToken, then
            // the no-token value.
            if (session.status == null || session.status == SessionStatus.SUCCESS) {
                // Attempt to set authentication header with current session token.
                val priorityCookieValue = session.token?.getPriorityCookie()
                priorityCookieValue?.let { token ->
                    return hashMapOf(
                        HeaderName.PX_AUTHORIZATION.value() to token.toCookieString()
                    )
                }

                // If current session has no token, attempt to set token header
                // with given original token.
                if (!originalToken.isNullOrEmpty()) {
                    return hashMapOf(HeaderName.PX_AUTHORIZATION.value() to originalToken)
                }

                // As a last resort, set authentication header to the no-token value.
                return hashMapOf(HeaderName.PX_AUTHORIZATION.value() to AuthorizationValue.PX_AUTHORIZATION_NO_TOKEN.value())
            }
            // Set authentication header according to session status.
            val headers = hashMapOf<String, String>()
            // A status other than null, SUCCESS, PINNING_ERROR or CONNECTION_ERROR leaves no
            // authorization header, only the original-token header if any.
            val authorizationValue = when (session.status) {
                SessionStatus.PINNING_ERROR -> AuthorizationValue.PX_AUTHORIZATION_PINNING_ERROR.value()
                SessionStatus.CONNECTION_ERROR -> AuthorizationValue.PX_AUTHORIZATION_CONNECTION_ERROR.value()
                else -> null
            }
            authorizationValue?.let { value ->
                headers[HeaderName.PX_AUTHORIZATION.value()] = value
            }

            // If session has a priority cookie, set it in original token header.
            // Otherwise, attempt to set original token header with given original token.
            val priorityCookieValue = session.token?.getPriorityCookie()
            if (priorityCookieValue != null) {
                headers[HeaderName.PX_ORIGINAL_TOKEN.value()] = priorityCookieValue.toCookieString()
            } else if (originalToken != null) {
                headers[HeaderName.PX_ORIGINAL_TOKEN.value()] = originalToken
            }

            return headers
        }

        // Set authentication header to bypass flow.
        val headers = hashMapOf<String, String>()

        // If session has a priority cookie, set it in original token header.
        val priorityCookieValue = session.token?.getPriorityCookie()
        // The bypass path never uses originalToken. Only a priority cookie from the session is
        // forwarded.
        if (priorityCookieValue != null) {
            headers[HeaderName.PX_ORIGINAL_TOKEN.value()] = priorityCookieValue.toCookieString()
        }

        headers[HeaderName.PX_AUTHORIZATION.value()] = AuthorizationValue.PX_AUTHORIZATION_BYPASS.value()
        headers[HeaderName.PX_BYPASS_REASON.value()] = AuthorizationValue.PX_AUTHORIZATION_SDK_BYPASS.value()
        return headers
    }

    /**
     * Build device fingerprint base64 encoded string based on current session info.
     * @param session The current session.
     * @param deviceInfo The current device information.
     */
    override fun buildDeviceFingerprint(
        session: SdkSession,
        deviceInfo: DeviceInfo
    ): String {
        val payload = JSONObject().apply {
            // putOpt skips a null fingerprint, so the payload is then "{}".
            putOpt("mobile_device_fp", deviceInfo.fingerprint)
        }

        // java.util.Base64 exists only from API 26. Both branches give unwrapped standard base64
        // of the UTF-8 JSON.
        val base64 = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            Base64.getEncoder().encodeToString(
                payload.toString().toByteArray()
            )
        } else {
            String(
                android.util.Base64.encode(
                    payload.toString().toByteArray(),
                    android.util.Base64.NO_WRAP
                ),
                Charsets.UTF_8
            )
        }

        return base64
    }

    /**
     * Returns whether or not given URL is intercepted using current SDK policy.
     *
     * @param url The URL to check
     * @param session The current session.
     */
    override fun shouldInterceptUrl(url: URL, session: SdkSession): Boolean {
        val config = HostBuilder.instance
        // If url is an SDK service host, do not intercept
        if (url.host.contains("sdk-service.example")) {
            return false
        }

        // If automatic interception is disabled, do not intercept
        if (!session.policy.requestsInterceptedAutomaticallyEnabled) {
            return false
        }

        // An empty domain list means every URL is intercepted.
        if (session.policy.domains.isEmpty()) {
            return true
        }

        // If domain list includes current url domain, return true, otherwise false.
        return session.policy.domains.any { domain ->
            url.host == domain || url.host.endsWith(".$domain")
        }
    }

}
