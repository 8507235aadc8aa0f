package com.cylanix.android.awgeolocation.events

/**
 * You do not have authorization to use the end-point.
 */
object ClientAuthFailed
