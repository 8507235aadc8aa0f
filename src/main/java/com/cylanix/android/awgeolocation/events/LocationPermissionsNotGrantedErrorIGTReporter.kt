package com.cylanix.android.awgeolocation.events

/*
 * IGTReporter counterpart of the location permissions error.
 * @see [LocationPermissionsNotGrantedError] object.
 */
object LocationPermissionsNotGrantedErrorIGTReporter
