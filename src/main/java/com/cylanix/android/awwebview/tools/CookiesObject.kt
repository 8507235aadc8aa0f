package com.cylanix.android.awwebview.tools

/**
 * Holds the name/value pairs of a cookie header string. Instances are built only through parse.
 */
internal class CookiesObject private constructor(cookiesString: String) {

    private val cookiesMap = mutableMapOf<String, String>()

    val keys get() = cookiesMap.keys

    val count get() = cookiesMap.size

    init {
        parseCookieString(cookiesString)
    }

    operator fun get(key: String): String? {
        return cookiesMap[key]
    }

    private fun parseCookieString(cookiesString: String) {
        // Pairs are split on ';', and each pair on its first '=' only, so "k=a==" gives "a==".
        // A pair with no '=' is dropped. Blank keys are skipped, and a repeated key keeps its last
        // value.
        cookiesString.split(";").forEach { cookieString ->
            cookieString.split("=", limit = 2).let {
                if (it.size == 2) {
                    val key = it[0].trim()
                    val value = it[1].trim()

                    if (!key.isBlank()) {
                        cookiesMap[key] = value
                    }
                }
            }
        }
    }

    companion object {
        fun parse(cookiesString: String): CookiesObject {
            return CookiesObject(cookiesString)
        }
    }
}
