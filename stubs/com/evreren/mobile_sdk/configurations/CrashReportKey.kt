// Stand-in for an internal type of the EvreRen mobile SDK (not served by any registry here), written
// from what the SDK files in src/main/java/com/evreren call.
// The real strings are not known here: each constant gives its own name.
package com.evreren.mobile_sdk.configurations

enum class CrashReportKey {
    EXCEPTION_CALL_STACK_SYMBOLS,
    EXCEPTION_NAME,
    EXCEPTION_REASON,
    TIMESTAMP,
    APP_ID,
    SDK_VERSION,
    APP_NAME,
    APP_VERSION,
    BUNDLE_IDENTIFIER,
    DEVICE_MODEL,
    OS_VERSION;

    fun key(): String = name
}
