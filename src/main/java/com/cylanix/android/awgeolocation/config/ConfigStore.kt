/*
 * Keeps the most recently set GeolocationConfig in memory; reading it before any setConfig call
 * throws ConfigNotSetException.
 */
package com.cylanix.android.awgeolocation.config

class ConfigStore : IConfigStore {
    private var config: GeolocationConfig? = null

    override fun setConfig(config: GeolocationConfig) {
        this.config = config
    }

    override fun getConfig(): GeolocationConfig {
        return config ?: throw ConfigNotSetException()
    }
}
