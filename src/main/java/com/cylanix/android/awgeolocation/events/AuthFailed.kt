package com.cylanix.android.awgeolocation.events

/**
 * A failure occurred within logic used for authorization
 */
object AuthFailed
