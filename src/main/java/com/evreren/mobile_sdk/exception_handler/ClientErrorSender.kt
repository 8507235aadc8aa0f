/*
 * Sends a stored client error report through the crash reporter's shared API client, then clears
 * the stored EXCEPTION entry for the app ID.
 */
package com.evreren.mobile_sdk.exception_handler

import com.evreren.mobile_sdk.api_data.PxApiClient
import com.evreren.mobile_sdk.detections.app.AppInfo
import com.evreren.mobile_sdk.detections.device.DeviceInfo
import com.evreren.mobile_sdk.local_data.LocalDataKey
import com.evreren.mobile_sdk.local_data.LocalDataStore
import com.evreren.mobile_sdk.logger.LogLevel
import com.evreren.mobile_sdk.logger.Logger2

/**
 * Asynchronous worker to send a single error report
 */
class ClientErrorSender(
    private val appId: String,
    private val token: String,
    private val deviceInfo: DeviceInfo,
    private val appDetections: AppInfo
) {

    /**
     * Send error report and delete it from storage.
     */
    suspend fun send() {
        try {
            (CrashReporter.apiClient as PxApiClient).sendErrorReport(appId, token, true, deviceInfo, appDetections)
            // Runs only after the send call returns; if it throws, this clearing store call is
            // skipped.
            LocalDataStore.store(null, LocalDataKey.EXCEPTION, appId)
        } catch (e: Exception) {
            // Any exception is logged and not rethrown, so callers of send never see the failure.
            Logger2.log("failed to send client error", LogLevel.ERROR)
        }
    }
}
