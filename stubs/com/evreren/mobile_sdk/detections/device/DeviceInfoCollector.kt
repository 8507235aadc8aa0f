// Stand-in for an internal type of the EvreRen mobile SDK (not served by any registry here), written
// from what the SDK files in src/main/java/com/evreren call.
package com.evreren.mobile_sdk.detections.device

import android.content.Context
import android.os.Build
import android.provider.Settings

class DeviceInfoCollector {
    fun collect(context: Context): DeviceInfo = DeviceInfo(
        fingerprint = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID),
        deviceModel = Build.MODEL,
        osVersion = Build.VERSION.RELEASE
    )
}
