/*
 * Possible outcomes of an authorization check on an HTTP response.
 */
package com.cylanix.android.awgeolocation.utils

enum class GeoUtilsAuthStatus {
    AUTHORIZED,
    CLIENT_TOKEN_INVALID,
    USER_TOKEN_INVALID,
    UNAUTHORIZED
}
