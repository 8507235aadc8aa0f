/*
 * Contract for setting a configuration and reading its holder, which may be null.
 */
package com.cylanix.android.awflows.store

import com.cylanix.android.awflows.model.AWFlowsConfig

internal interface IConfigStore {
    val config: IConfigHolder?
    fun setConfig(config: AWFlowsConfig)
}
