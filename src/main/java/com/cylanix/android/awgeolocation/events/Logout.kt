package com.cylanix.android.awgeolocation.events

/**
 * An event to signify that the user has logged out.
 */
object Logout
