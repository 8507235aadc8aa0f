// Stand-in for an internal type of the EvreRen mobile SDK (not served by any registry here), written
// from what the SDK files in src/main/java/com/evreren call.
package com.evreren.mobile_sdk.business_logic

import com.evreren.mobile_sdk.block.BlockMetadata
import com.evreren.mobile_sdk.detections.device.DeviceInfo
import com.evreren.mobile_sdk.session.SdkSession
import com.evreren.mobile_sdk.session.SessionStatus
import java.net.HttpCookie
import java.net.URL

interface BusinessLogic {
    fun parseBlockMetadata(response: String, statusCode: Int): BlockMetadata?
    fun buildDeviceCookies(url: String, session: SdkSession, deviceInfo: DeviceInfo): ArrayList<HttpCookie>
    fun parseSessionStatus(headersList: HashMap<String, String>): SessionStatus?
    fun buildAuthHeaders(session: SdkSession, originalToken: String?): HashMap<String, String>
    fun buildDeviceFingerprint(session: SdkSession, deviceInfo: DeviceInfo): String
    fun shouldInterceptUrl(url: URL, session: SdkSession): Boolean
}
