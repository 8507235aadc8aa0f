// Stand-in for an internal type of the EvreRen mobile SDK (not served by any registry here), written
// from what the SDK files in src/main/java/com/evreren call.
package com.evreren.mobile_sdk.detections.device

import android.os.Build

class DeviceInfo(
    val fingerprint: String?,
    val deviceModel: String,
    val osVersion: String = Build.VERSION.RELEASE
)

/** The SDK files name the device info both ways; it is one type. */
typealias DeviceInfo2 = DeviceInfo
