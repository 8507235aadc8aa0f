/*
 * Builds a DetectionContext snapshot of device, app and usage data on every collect call and keeps
 * the newest one in lastResult. Device data comes from DeviceInfoCollector, app data from the
 * package manager and the instant-apps API, and usage data from a per-app resume counter in
 * preferences plus the time elapsed since UsageTracker.startTime. Each call also writes the resume
 * counter back, so calling collect twice records two resumes.
 */
package com.evreren.mobile_sdk.detections

import android.content.Context
import com.google.android.gms.instantapps.InstantApps
import com.evreren.mobile_sdk.EvreRen
import com.evreren.mobile_sdk.detections.app.AppInfo
import com.evreren.mobile_sdk.detections.device.DeviceInfoCollector
import com.evreren.mobile_sdk.detections.usage.UsageInfo
import com.evreren.mobile_sdk.detections.usage.UsageTracker
import com.evreren.mobile_sdk.local_data.LocalDataKey
import com.evreren.mobile_sdk.local_data.LocalDataStore
import com.evreren.mobile_sdk.session.AppState
import com.evreren.mobile_sdk.session.SdkSession
import java.util.Date

internal class SessionInfoCollector(private val context: Context) : Detector {
    internal var lastResult: DetectionContext? = null

    override suspend fun collect(
        appState: AppState,
        session: SdkSession
    ): DetectionContext {
        val deviceInfo = DeviceInfoCollector().collect(context)

        val appId = context.applicationContext.packageName
        // A labelRes of 0 means the label has no string resource, so the non-localized label text
        // is used instead.
        val appName = if (context.applicationInfo.labelRes == 0)
            context.applicationInfo.nonLocalizedLabel.toString()
        else
            context.getString(context.applicationInfo.labelRes)
        val appVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName

        val sdkVersion = EvreRen.sdkVersion()
        val isInstantApp = InstantApps.getPackageManagerCompat(context).isInstantApp
        val appInfo = AppInfo(
            appId = appId,
            appName = appName,
            appVersion = appVersion,
            sdkVersion = sdkVersion,
            isInstantApp = isInstantApp
        )

        // Reads the stored resume counter and stores it again incremented by one
        val resumeCounter = LocalDataStore.preferences(session.appId)
            ?.getInt(LocalDataKey.RESUME_COUNTER.key(), 0) ?: 0
        // If no preferences exist for session.appId, the counter reads as 0 and nothing is
        // written.
        LocalDataStore.preferences(session.appId)?.let { preferences ->
            val editor = preferences.edit()
            // On a fresh store the first call reports 0 and saves 1, and the next call reports 1
            // and saves 2.
            editor.putInt(LocalDataKey.RESUME_COUNTER.key(), resumeCounter + 1)
            editor.apply()
        }
        // Milliseconds since UsageTracker.startTime, so a start 90 seconds ago gives 90000. toInt
        // wraps for spans above Int.MAX_VALUE, about 24.8 days.
        val sessionDuration = (Date().time - UsageTracker.startTime).toInt()
        val usageInfo = UsageInfo(
            liveness = appState,
            resumeCounter = resumeCounter,
            sessionDuration = sessionDuration
        )

        val result = DetectionContext(
            deviceInfo = deviceInfo,
            appInfo = appInfo,
            usageInfo = usageInfo,
            createdAt = Date()
        )

        // Overwritten on every call, so it only holds the most recent snapshot.
        lastResult = result
        return result
    }
}
