package com.cylanix.android.awgeolocation.events

/**
 * A SDK Util event that notifies all listeners that an external IP address check in progress
 */
object StickyPendingExternalIPAddressCheck
