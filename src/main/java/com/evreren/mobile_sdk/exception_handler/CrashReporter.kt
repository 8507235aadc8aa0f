package com.evreren.mobile_sdk.exception_handler

import com.google.android.gms.instantapps.InstantApps
import com.evreren.mobile_sdk.EvreRen
import com.evreren.mobile_sdk.api_data.ApiClient
import com.evreren.mobile_sdk.api_data.PxApiClient
import com.evreren.mobile_sdk.configurations.CrashReportKey
import com.evreren.mobile_sdk.detections.device.DeviceInfoCollector
import com.evreren.mobile_sdk.local_data.LocalDataKey
import com.evreren.mobile_sdk.local_data.LocalDataStore
import com.evreren.mobile_sdk.session.PXSessionsManager
import org.json.JSONObject
import java.util.Date

/**
 * Crash report tool.
 * Intercept SDK exceptions and store a report in the local data store
 */
object CrashReporter : Thread.UncaughtExceptionHandler {

    // Previous handler inside the chain of command
    @JvmField
    var previousHandler: Thread.UncaughtExceptionHandler? = null

    // API client
    @JvmField
    val apiClient: ApiClient = PxApiClient()

    // Is the crash report is enabled
    @JvmField
    var enabled = false

    // Is the crash report initiated
    @JvmField
    var started = false

    // Is we currently handling exception
    @JvmField
    var handling = false

    // APP ID of the stored report
    @JvmField
    var appId: String? = null

    /**
     * Crash report's function for [Thread.UncaughtExceptionHandler]
     */
    override fun uncaughtException(t: Thread, e: Throwable) {
        // handling is never reset, so after the first call every later one returns here without
        // reaching previousHandler.
        if (handling) return
        handling = true
        // if it is an SDK error, handle and report
        val stackTrace = e.stackTrace
        var isEvreRenCrash = false
        for (line in stackTrace) {
            // A match on any frame counts, not just the top one, so app crashes that pass through
            // SDK code are reported.
            if (line.className.startsWith("com.evreren.mobile_sdk")) {
                isEvreRenCrash = true
                break
            }
        }

        // trigger error report
        if (isEvreRenCrash) {
            val data = hashMapOf<String, Any>()
            // Without a context, data stays empty and an empty JSON object is still stored when
            // appId is set.
            PXSessionsManager.context?.let { context ->
                val dev = DeviceInfoCollector().collect(context)
                val bundle = context.applicationContext.packageName
                val applicationInfo = context.getApplicationInfo()
                val stringId = applicationInfo.labelRes
                // A labelRes of 0 means there is no string resource, so the non-localized label is
                // used instead.
                val appName = if (stringId == 0) applicationInfo.nonLocalizedLabel.toString() else context.getString(stringId)
                val appVersion: String = context.packageManager.getPackageInfo(context.packageName, 0).versionName!!
                val sdkVersion = EvreRen.sdkVersion()
                val isInstantApp = InstantApps.getPackageManagerCompat(context).isInstantApp
                val stackTraceList = arrayListOf<String>()
                for (stackTraceLine in e.stackTrace) {
                    stackTraceList.add(stackTraceLine.toString())
                }
                // Milliseconds are converted to whole seconds, e.g. 12_345_678 ms becomes 12_345.
                val timestamp = Date().time / 1000

                // call stack symbols and name here
                data[CrashReportKey.EXCEPTION_CALL_STACK_SYMBOLS.key()] = stackTraceList
                data[CrashReportKey.EXCEPTION_NAME.key()] = e.toString()
                // A null message is stored as the text "null".
                data[CrashReportKey.EXCEPTION_REASON.key()] = e.message.toString()
                data[CrashReportKey.TIMESTAMP.key()] = timestamp
                // appId must be set before a crash reaches this point, otherwise this throws
                // inside the handler.
                data[CrashReportKey.APP_ID.key()] = appId!!
                data[CrashReportKey.SDK_VERSION.key()] = sdkVersion
                data[CrashReportKey.APP_NAME.key()] = appName
                data[CrashReportKey.APP_VERSION.key()] = appVersion
                data[CrashReportKey.BUNDLE_IDENTIFIER.key()] = bundle
                data[CrashReportKey.DEVICE_MODEL.key()] = dev.deviceModel
                data[CrashReportKey.OS_VERSION.key()] = dev.osVersion
            }
            // create json
            val error = JSONObject()
            data.forEach { e ->
                error.putOpt(e.key, e.value)
            }

            // store the report
            appId?.let {
                LocalDataStore.store(error.toString(), LocalDataKey.EXCEPTION, it)
            }
        }
        // The exception is forwarded only after the report is stored, so the earlier handler's
        // crash behavior still runs.
        previousHandler?.uncaughtException(t, e)
    }
}
