package com.cylanix.android.awflows.model

/**
 * Data class used to configure AWFlows library for consumer's app
 *
 * @property appDomain sets up everything needed for AWFlows to work on appDomain (region, CasinoBrand, ...)
 * @property environment allows you to host AWFlows on different environments
 * @property enablePx defaults to true
 */
data class AWFlowsConfig(
    val appDomain: AppDomain,
    val environment: Environment = Environment.Prod,
    val clientAuthToken: String,
    val enablePx: Boolean = true,
)
