/*
 * Reasons for a location check, each paired with a label that does not always match its name. For
 * example, PERMISSIONS_SERVICES_CHANGE carries "Wager".
 */
package com.cylanix.android.awgeolocation.velvetec

internal enum class LocationReason(val reason: String) {
    DEFAULT("Unknown"),
    DEFAULT_LOCATION_INVALID("Invalid Location"),
    SESSION_CHANGED("Login / Register"),
    REGION_CHANGED("Region Change"),
    SAME_SESSION("Login"),
    REFRESH("Renew Location"),
    GAME_LAUNCHED("Game Launch"),
    PERMISSIONS_SERVICES_CHANGE("Wager"),
    IP_CHANGED("IP Changed")
}
