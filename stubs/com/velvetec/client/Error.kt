// Stand-in for the VelveTec client SDK's error codes (com.velvetec.client.Error); the SDK is not
// served by any registry. Only the constants the code names, plus LOCATION_UNAVAILABLE for a device
// with no location fix.
package com.velvetec.client

enum class Error(val code: Int, val message: String?, val isNeedRetry: Boolean) {
    LICENSE_EXPIRED(401, "The license has expired", true),
    INVALID_LICENSE_FORMAT(402, "The license is not in a valid format", true),
    CLIENT_LICENSE_UNAUTHORIZED(403, "The license is not valid for this client", true),
    IS_UPDATING_LOCATION(601, "The client is already updating the location", true),
    GEOLOCATION_IN_PROGRESS(602, "A geolocation is already in progress", true),
    REQUEST_CANCELED(603, "The request was canceled: location services are off", true),
    PERMISSIONS_NOT_GRANTED(604, "Location permissions are not granted", true),
    LOCATION_UNAVAILABLE(605, "No location is available on the device", true),
}
