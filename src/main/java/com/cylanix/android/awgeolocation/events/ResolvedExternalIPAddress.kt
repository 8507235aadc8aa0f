package com.cylanix.android.awgeolocation.events

/**
 * an Event that just contains an external IP address that was resolved.
 */
data class ResolvedExternalIPAddress(
    val ipAddress: String
)
