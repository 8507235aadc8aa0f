// Stand-in for the EvreRen SDK's policy (the SDK is not served by any registry here).
package com.evreren.mobile_sdk.main

class PXPolicy {
    /** The domains whose requests the SDK looks after; empty means all. */
    val domains: MutableList<String> = ArrayList()
    var requestsInterceptedAutomaticallyEnabled: Boolean = true
}
