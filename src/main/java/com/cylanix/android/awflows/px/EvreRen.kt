/*
 * Passes an app id and domains to the SDK's setPolicy, copying the domains into a new PXPolicy.
 */
package com.cylanix.android.awflows.px

import com.evreren.mobile_sdk.main.PXPolicy

object EvreRen : IEvreRen {

    override fun setPolicy(appId: String, domains: List<String>) {
        com.evreren.mobile_sdk.EvreRen.setPolicy(
            PXPolicy().apply {
                this.domains.addAll(domains)
            }, appId
        )
    }
}
