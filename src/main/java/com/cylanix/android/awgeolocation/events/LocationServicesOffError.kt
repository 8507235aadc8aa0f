package com.cylanix.android.awgeolocation.events

/*
 * Signals that location services are turned off.
 */
object LocationServicesOffError
