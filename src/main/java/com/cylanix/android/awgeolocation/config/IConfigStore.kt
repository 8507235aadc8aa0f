package com.cylanix.android.awgeolocation.config

/**
 * Interface for geolocation configuration store
 */
interface IConfigStore {
    fun setConfig(config: GeolocationConfig)
    /**
     * ConfigStore's implementation throws ConfigNotSetException when nothing has been set yet.
     */
    fun getConfig(): GeolocationConfig
}
