// Stand-in for an internal type of the EvreRen mobile SDK (not served by any registry here), written
// from what the SDK files in src/main/java/com/evreren call.
package com.evreren.mobile_sdk.doctor_app.model

enum class CheckResult {
    SUCCESS,
    FAILURE,
    SKIPPED
}
