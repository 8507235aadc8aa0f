/*
 * Classifies an HTTP response's authorization state from its status code and WWW-Authenticate
 * header, so callers can tell a client-token failure from a user-token failure.
 */
package com.cylanix.android.awgeolocation.utils

import com.cylanix.android.awsdkutils.eventbus.EventBus
import okhttp3.Response

/**
 * Provides a more meaningful description of Authorization errors.
 */
class GeoUtilsAuthStatusChecker(val bus: EventBus){
    companion object {
        @JvmStatic
        fun create(bus: EventBus) : GeoUtilsAuthStatusChecker {
            return GeoUtilsAuthStatusChecker(bus)
        }
    }

    /**
     * A null or non-401 response counts as AUTHORIZED. The prefix match is case-sensitive, so
     * "Basic realm=x" gives CLIENT_TOKEN_INVALID, and a 401 without the header gives UNAUTHORIZED.
     */
    fun checkResponseAuthStatus(response: Response?) : GeoUtilsAuthStatus {
        if(response?.code() == 401) {
            if (response.header("WWW-Authenticate")?.startsWith("Basic") == true){
                return GeoUtilsAuthStatus.CLIENT_TOKEN_INVALID
            } else if (response.header("WWW-Authenticate")?.startsWith("FDToken") == true) {
                return GeoUtilsAuthStatus.USER_TOKEN_INVALID
            } else {
                return GeoUtilsAuthStatus.UNAUTHORIZED
            }
        }

        return GeoUtilsAuthStatus.AUTHORIZED
    }
}
