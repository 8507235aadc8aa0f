// Stand-in for an internal type of the EvreRen mobile SDK (not served by any registry here), written
// from what the SDK files in src/main/java/com/evreren call.
package com.evreren.mobile_sdk.session

import com.evreren.mobile_sdk.main.PXPolicy
import com.evreren.mobile_sdk.token.SessionToken

class SdkSession(val appId: String, val policy: PXPolicy) {
    internal var token: SessionToken? = null
    var bypassConfig: BypassConfig? = null
    var status: SessionStatus? = null

    class BypassConfig(val enabled: Boolean)
}
