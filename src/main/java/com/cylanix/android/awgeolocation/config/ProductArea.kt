package com.cylanix.android.awgeolocation.config

/**
 * Classification of a specific product area of the app
 *
 * @param code     the code for the product area that geolocation uses when sending product area related requests to the server
 */
enum class ProductArea(val code: String) {
    Sportsbook("SB"),

    Casino("CASINO"),

    DFS("DFS"),

    Racing("RACING"),

    SkilledGames("SG"),

    Unknown("UNKNOWN");

    companion object {
        /**
         * Will return the matching ProductArea for a provided [productCode]. If no match is found an exception will be thrown.
         * @param productCode the code of the product area that should be returned
         */
        fun fromCode(productCode: String): ProductArea {
            // Matching is exact and case-sensitive, so "sb" finds nothing. When no code matches,
            // first throws NoSuchElementException rather than returning Unknown.
            return values().first { it.code == productCode }
        }
    }
}
