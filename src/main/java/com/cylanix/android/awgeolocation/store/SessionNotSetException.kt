/*
 * Exception carrying a fixed message about reading an unset geolocation session.
 */
package com.cylanix.android.awgeolocation.store

class SessionNotSetException : Exception("Unable to access GeolocationSession before it has been set.")
