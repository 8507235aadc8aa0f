// Stand-in for an internal type of the EvreRen mobile SDK (not served by any registry here), written
// from what the SDK files in src/main/java/com/evreren call.
package com.evreren.mobile_sdk.detections

import com.evreren.mobile_sdk.session.AppState
import com.evreren.mobile_sdk.session.SdkSession

interface Detector {
    suspend fun collect(appState: AppState, session: SdkSession): DetectionContext
}
