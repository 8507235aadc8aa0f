// Stand-in for an internal type of the EvreRen mobile SDK (not served by any registry here), written
// from what the SDK files in src/main/java/com/evreren call.
// The real key strings are not known here: each constant gives its own name.
package com.evreren.mobile_sdk.local_data

enum class LocalDataKey {
    RESUME_COUNTER,
    EXCEPTION;

    fun key(): String = name
}
