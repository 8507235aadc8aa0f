// Stand-in for an internal type of the EvreRen mobile SDK (not served by any registry here), written
// from what the SDK files in src/main/java/com/evreren call.
package com.evreren.mobile_sdk.detections

import com.evreren.mobile_sdk.detections.app.AppInfo
import com.evreren.mobile_sdk.detections.device.DeviceInfo
import com.evreren.mobile_sdk.detections.usage.UsageInfo
import java.util.Date

data class DetectionContext(
    val deviceInfo: DeviceInfo,
    val appInfo: AppInfo,
    val usageInfo: UsageInfo,
    val createdAt: Date
)
