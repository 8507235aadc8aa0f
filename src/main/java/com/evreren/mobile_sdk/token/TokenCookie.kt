/*
 * Formats a token cookie as "priority:value", using -1 as the priority when the name matches none
 * of PX, PX2 or PX3.
 */
package com.evreren.mobile_sdk.token

internal class TokenCookie(val cookieName: String, val tokenValue: String, duration: Int) {
    fun toCookieString(): String {
        val priority =  listOf(CookieName.PX , CookieName.PX2, CookieName.PX3)
            .find { it.key() == cookieName }
            ?.priority()
        return "${priority ?: -1}:$tokenValue"
    }
}
