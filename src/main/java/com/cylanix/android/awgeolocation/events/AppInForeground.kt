package com.cylanix.android.awgeolocation.events

/**
 * The app came to the foreground.
 */
object AppInForeground
