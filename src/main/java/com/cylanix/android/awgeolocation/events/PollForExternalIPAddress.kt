package com.cylanix.android.awgeolocation.events

/**
 * An Empty Event that asks for the external IP address to be resolved.
 */
object PollForExternalIPAddress
