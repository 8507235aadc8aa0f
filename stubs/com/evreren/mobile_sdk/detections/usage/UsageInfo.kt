// Stand-in for an internal type of the EvreRen mobile SDK (not served by any registry here), written
// from what the SDK files in src/main/java/com/evreren call.
package com.evreren.mobile_sdk.detections.usage

import com.evreren.mobile_sdk.session.AppState

data class UsageInfo(val liveness: AppState, val resumeCounter: Int, val sessionDuration: Int)
