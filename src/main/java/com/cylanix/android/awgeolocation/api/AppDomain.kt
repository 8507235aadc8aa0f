/*
 * Models app domains; Sportsbook and Casino upper-case their region when built ("ab" becomes
 * "AB"), the rest carry none.
 */
package com.cylanix.android.awgeolocation.api

sealed class AppDomain {
    class Sportsbook(region: String) : AppDomain() {
        val region = region.uppercase()
    }

    class Casino(region: String) : AppDomain() {
        val region = region.uppercase()
    }

    object SkilledGames : AppDomain()

    object Racing : AppDomain()

    object DFS : AppDomain()
}
