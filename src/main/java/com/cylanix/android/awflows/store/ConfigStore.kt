/*
 * Keeps the latest configuration, wrapping each one in a fresh holder so its lazy API client is
 * rebuilt.
 */
package com.cylanix.android.awflows.store

import com.cylanix.android.awflows.model.AWFlowsConfig

internal class ConfigStore : IConfigStore {

    private var configHolder: IConfigHolder? = null

    override val config: IConfigHolder?
        get() = configHolder

    override fun setConfig(config: AWFlowsConfig) {
        configHolder = ConfigHolder(config)
    }
}
