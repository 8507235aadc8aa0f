package com.cylanix.android.awgeolocation.events

/*
 * Signals that the necessary location permissions were not granted.
 */
object LocationPermissionsNotGrantedError
