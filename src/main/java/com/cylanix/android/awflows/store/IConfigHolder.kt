/*
 * Pairs a configuration with the session API client built from it.
 */
package com.cylanix.android.awflows.store

import com.cylanix.android.awflows.api.ISessionApi
import com.cylanix.android.awflows.model.AWFlowsConfig

internal interface IConfigHolder {
    val config: AWFlowsConfig
    val sessionApi: ISessionApi
}
