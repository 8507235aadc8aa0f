/*
 * Holds the session and visitor ids with their token cookies, and picks the cookie whose name has
 * the highest priority.
 */
package com.evreren.mobile_sdk.token

internal class SessionToken(val sessionId: String, val visitorId: String, val cookies: ArrayList<TokenCookie>) {

    fun getPriorityCookie(): TokenCookie? {
        if (cookies.isEmpty()) {
            return null
        }

        // Sorts the shared list in place, with names other than PX, PX2 and PX3 ranked 0. Because
        // sortBy is stable, the last of several equal-priority cookies wins.
        cookies.sortBy { priorityOf(it.cookieName) }

        return cookies.last()
    }

    private fun priorityOf(cookieName: String): Int {
        return  listOf(CookieName.PX , CookieName.PX2, CookieName.PX3)
            .find { it.key() == cookieName }
            ?.priority() ?: 0
    }
}
