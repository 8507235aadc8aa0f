// Stand-in for an internal type of the EvreRen mobile SDK (not served by any registry here), written
// from what the SDK files in src/main/java/com/evreren call.
package com.evreren.mobile_sdk.token

import com.evreren.mobile_sdk.detections.DetectionContext
import com.evreren.mobile_sdk.session.SdkSession

internal interface TokenProvider {
    suspend fun fetchToken(sdkSession: SdkSession, appId: String, detectionContext: DetectionContext): SessionToken
}
