// Stand-in for an internal type of the EvreRen mobile SDK (not served by any registry here), written
// from what the SDK files in src/main/java/com/evreren call.
package com.evreren.mobile_sdk.api_data

import com.evreren.mobile_sdk.detections.DetectionContext
import com.evreren.mobile_sdk.detections.device.DeviceInfo2
import com.evreren.mobile_sdk.session.SdkSession
import com.evreren.mobile_sdk.token.ChallengeInfo
import com.evreren.mobile_sdk.token.CollectorResponse

abstract class ApiClient {
    /** The last three values are always null in the SDK files; they are not sent. */
    internal abstract suspend fun sendCollectorEvent(
        session: SdkSession,
        px5SessionId: String?,
        deviceInfo: DeviceInfo2,
        detectionContext: DetectionContext,
        challenge: ChallengeInfo?,
        challengeResult: Int?,
        visitorId: String,
        sessionId: String?,
        extra1: Any?,
        extra2: Any?,
        extra3: Any?
    ): CollectorResponse?
}
