package com.cylanix.android.awgeolocation.config

/**
 *  Configuration couldn't be retrieved
 */
class ConfigNotSetException : Exception("Unable to access GeolocationConfig before it has been set.")
