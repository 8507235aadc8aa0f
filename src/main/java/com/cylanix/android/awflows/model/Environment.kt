/*
 * Pairs each backend with its AWEnvironment and API host. Fixed environments are singletons with
 * no stack name, while DevStack builds its host from the given name: DevStack("blue") targets
 * devstack-blue-api.stacks.example.
 */
package com.cylanix.android.awflows.model

import com.cylanix.android.awwebview.types.AWEnvironment

/**
 * Determines which backend AWFlows will be hosted on
 */
sealed class Environment private constructor(
    internal val webViewEnvironment: AWEnvironment,
    internal val devStackName: String? = null,
    internal val apiHost: String?
) {
    object Prod : Environment(AWEnvironment.Prod, null, "api.platform.example")
    object QA : Environment(AWEnvironment.QA, null, "api.qa.platform.example")
    object Dev : Environment(AWEnvironment.Dev, null, "api.dev.platform.example")
    object Cert : Environment(AWEnvironment.Cert, null, "api.cert.platform.example")
    // This requires a devstack name
    class DevStack(val name: String) : Environment(
        AWEnvironment.DevStack,
        name,
        "devstack-$name-api.stacks.example"
    )
}
