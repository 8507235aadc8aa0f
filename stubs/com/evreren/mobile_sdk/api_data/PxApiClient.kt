// Stand-in for an internal type of the EvreRen mobile SDK (not served by any registry here), written
// from what the SDK files in src/main/java/com/evreren call.
// It sends with ktor's CIO engine; the collector and error-report addresses come from HostBuilder
// (unset: no collector answer, and error reports fail and stay stored).
package com.evreren.mobile_sdk.api_data

import com.evreren.mobile_sdk.configurations.HostBuilder
import com.evreren.mobile_sdk.configurations.HttpMethod2
import com.evreren.mobile_sdk.detections.DetectionContext
import com.evreren.mobile_sdk.detections.app.AppInfo
import com.evreren.mobile_sdk.detections.device.DeviceInfo
import com.evreren.mobile_sdk.detections.device.DeviceInfo2
import com.evreren.mobile_sdk.local_data.LocalDataKey
import com.evreren.mobile_sdk.local_data.LocalDataStore
import com.evreren.mobile_sdk.session.SdkSession
import com.evreren.mobile_sdk.token.ChallengeInfo
import com.evreren.mobile_sdk.token.CollectorResponse
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.request.request
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.readText
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.content.TextContent
import io.ktor.http.isSuccess
import org.json.JSONObject

class PxApiClient : ApiClient() {
    private val client = HttpClient(CIO) { expectSuccess = false }

    suspend fun request(url: String, method: HttpMethod2, headers: HashMap<String, String>, body: Any?): HttpResponse =
        client.request(url) {
            this.method = HttpMethod(method.name)
            headers.forEach { (name, value) -> this.headers.append(name, value) }
            if (body != null) this.body = body
        }

    private suspend fun postJson(url: String, json: JSONObject): HttpResponse =
        client.request(url) {
            method = HttpMethod.Post
            body = TextContent(json.toString(), ContentType.Application.Json)
        }

    override suspend fun sendCollectorEvent(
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
    ): CollectorResponse? {
        val url = HostBuilder.instance.collectorUrl ?: return null
        val event = JSONObject()
            .put("app_id", session.appId)
            .putOpt("px5_session_id", px5SessionId)
            .put("device_id", deviceInfo.fingerprint)
            .put("device_model", deviceInfo.deviceModel)
            .put("os_version", deviceInfo.osVersion)
            .put("app_version", detectionContext.appInfo.appVersion)
            .put("resume_counter", detectionContext.usageInfo.resumeCounter)
            .putOpt("challenge_result", challengeResult)
            .put("visitor_id", visitorId)
            .putOpt("session_id", sessionId)
        val res = postJson(url, event)
        return if (res.status.isSuccess()) CollectorResponse(JSONObject(res.readText())) else null
    }

    /** Sends the report stored for [appId]; throws when it can't be sent. */
    suspend fun sendErrorReport(appId: String, token: String, isCrash: Boolean, deviceInfo: DeviceInfo, appInfo: AppInfo) {
        val url = HostBuilder.instance.errorReportUrl ?: throw IllegalStateException("no error report address set")
        val report = LocalDataStore.preferences(appId)?.getString(LocalDataKey.EXCEPTION.key(), null)
        val json = JSONObject()
            .put("app_id", appId)
            .put("token", token)
            .put("is_crash", isCrash)
            .put("device_model", deviceInfo.deviceModel)
            .put("os_version", deviceInfo.osVersion)
            .put("app_version", appInfo.appVersion)
            .put("sdk_version", appInfo.sdkVersion)
            .putOpt("report", report?.let { JSONObject(it) })
        val res = postJson(url, json)
        if (!res.status.isSuccess()) throw IllegalStateException("error report refused: ${res.status}")
    }
}
