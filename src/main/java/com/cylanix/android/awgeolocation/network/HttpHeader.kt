/*
 * Header names as constants. AuthInterceptor writes these same names as literal strings instead of
 * using them.
 */
package com.cylanix.android.awgeolocation.network

object HttpHeader {
    const val Authorization: String = "Authorization"
    const val WWWAuthenticate: String = "WWW-Authenticate"
    const val AuthToken: String = "X-Auth-Token"
    const val Connection: String = "Connection"
    const val ContentType: String = "Content-Type"

}
