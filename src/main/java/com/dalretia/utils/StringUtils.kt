package com.dalretia.utils

/**
 * Message types shared with the web page and the tables the app maps with.
 */
object StringUtils {

    object AW {
        /**
         * Account screens the page opens: the type it sends, the type it gets back when the screen
         * closes, and the request code the screen is started with (unique, and not the file
         * chooser's 13).
         */
        enum class Screens(val request: String, val response: String, val requestCode: Int) {
            ACCOUNT_BALANCE("OPEN_ACCOUNT_BALANCE", "ACCOUNT_BALANCE_CLOSED", 1001),
            TRANSACTIONS_HISTORY("OPEN_TRANSACTIONS_HISTORY", "TRANSACTIONS_HISTORY_CLOSED", 1002),
            TAX_INFO("OPEN_TAX_INFO", "TAX_INFO_CLOSED", 1003),
            ACCEPT_TERMS("OPEN_ACCEPT_TERMS", "ACCEPT_TERMS_CLOSED", 1004),
            VERIFICATION("OPEN_VERIFICATION", "VERIFICATION_CLOSED", 1005),
            ACCOUNT_MANAGEMENT("OPEN_ACCOUNT_MANAGEMENT", "ACCOUNT_MANAGEMENT_CLOSED", 1006),
            RESPONSIBLE_PLAY("OPEN_RESPONSIBLE_PLAY", "RESPONSIBLE_PLAY_CLOSED", 1007),
            DEPOSIT("OPEN_DEPOSIT", "DEPOSIT_CLOSED", 1008),
            WITHDRAWAL("OPEN_WITHDRAWAL", "WITHDRAWAL_CLOSED", 1009),
            ;

            companion object {
                fun getByCode(code: Int): Screens? = values().firstOrNull { it.requestCode == code }
            }
        }

        enum class Login { TRIGGER_LOGIN, REFRESH_SESSION, TRIGGER_JOIN, LOGIN_FLOW_COMPLETE, REFRESH_SESSION_COMPLETED }

        enum class Logout { TRIGGER_LOGOUT, CLEAR_SESSION }

        enum class Velvetec { TRIGGER_GEOLOCATION, GEOLOCATION_IN_PROGRESS, GEOLOCATION_PASSED, GEOLOCATION_REJECTED, LOCATION_FAILURE }
    }

    enum class Salesforce { CONNECTED, DISCONNECTED }

    /** US state name (as the geocoder gives it) to its postal abbreviation. */
    val unitedStatesAbbreviations: Map<String, String> = mapOf(
        "Alabama" to "AL", "Alaska" to "AK", "Arizona" to "AZ", "Arkansas" to "AR", "California" to "CA",
        "Colorado" to "CO", "Connecticut" to "CT", "Delaware" to "DE", "District of Columbia" to "DC",
        "Florida" to "FL", "Georgia" to "GA", "Hawaii" to "HI", "Idaho" to "ID", "Illinois" to "IL",
        "Indiana" to "IN", "Iowa" to "IA", "Kansas" to "KS", "Kentucky" to "KY", "Louisiana" to "LA",
        "Maine" to "ME", "Maryland" to "MD", "Massachusetts" to "MA", "Michigan" to "MI", "Minnesota" to "MN",
        "Mississippi" to "MS", "Missouri" to "MO", "Montana" to "MT", "Nebraska" to "NE", "Nevada" to "NV",
        "New Hampshire" to "NH", "New Jersey" to "NJ", "New Mexico" to "NM", "New York" to "NY",
        "North Carolina" to "NC", "North Dakota" to "ND", "Ohio" to "OH", "Oklahoma" to "OK", "Oregon" to "OR",
        "Pennsylvania" to "PA", "Rhode Island" to "RI", "South Carolina" to "SC", "South Dakota" to "SD",
        "Tennessee" to "TN", "Texas" to "TX", "Utah" to "UT", "Vermont" to "VT", "Virginia" to "VA",
        "Washington" to "WA", "West Virginia" to "WV", "Wisconsin" to "WI", "Wyoming" to "WY",
        "Puerto Rico" to "PR",
    )
}
