package com.cylanix.android.awgeolocation.events

/*
 * IGTReporter counterpart of the location services off error.
 * @see [LocationServicesOffError] object.
 */
object LocationServicesOffErrorIGTReporter
