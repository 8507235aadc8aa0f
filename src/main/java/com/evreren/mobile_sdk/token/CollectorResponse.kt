/*
 * Parses a collector JSON reply whose "do" array holds pipe-separated strings, and keeps the
 * session id, visitor id, app challenge and token cookies in mutable fields.
 */
package com.evreren.mobile_sdk.token

import org.json.JSONArray
import org.json.JSONObject

internal class CollectorResponse(response: JSONObject) {
    var sessionId: String? = null
    var visitorId: String? = null

    val cookies = ArrayList<TokenCookie>()
    var appSpecificCookie: ChallengeInfo? = null

    init {
        val responseArray = response.get("do") as JSONArray
        for (i in 0 until responseArray.length()) {
            // An entry with no pipe splits into one part and is skipped, unknown tags are ignored,
            // and a later sid or vid overwrites an earlier one.
            val value = (responseArray.get(i) as String).split("|")
            if (value.size > 1) {
                when (value[0]) {
                    "sid" -> sessionId = value[1]
                    "vid" -> visitorId = value[1]
                    "appc" -> {
                        val cookie = ChallengeInfo.parse(value)
                        if (cookie != null) {
                            appSpecificCookie = cookie
                        }
                    }
                    "bake" -> {
                        if (value.size > 5) {
                            // Needs at least six parts: part 1 is the name, part 3 the value and
                            // part 5 the duration. For example, "bake|N|x|V|y|300" gives
                            // TokenCookie(N, V, 300), and a non-numeric part 5 throws.
                            cookies.add(TokenCookie(value[1], value[3], value[5].toInt()))
                        }
                    }
                }
            }
        }
    }
}
