// Stand-in for the VelveTec client SDK's types for listeners and game codes (not served by any
// registry): only the members the code calls.
package com.velvetec.client

interface IVelveTecClient {
    enum class LocationServiceType { GPS, NETWORK }
}

enum class GameCode { SPORTS, CASINO, DFS, SKILL_GAME, OTHER }

interface VelveTecClientListener {
    fun onGeolocationAvailable(encryptedGeolocation: String?)
    fun onGeolocationFailed(error: Error?, errorMessage: String?)
}

interface VelveTecClientStopUpdatingListener {
    fun onStopUpdating(error: Error?, errorMessage: String?)
}

interface VelveTecClientDeviceConfigListener {
    fun onLocationServicesDisabled(locationServiceTypes: Set<IVelveTecClient.LocationServiceType>?): Boolean
}
