// Stand-in for an internal type of the EvreRen mobile SDK (not served by any registry here), written
// from what the SDK files in src/main/java/com/evreren call.
package com.evreren.mobile_sdk.session

/** Whether the app is in the foreground when the SDK collects. */
enum class AppState {
    FOREGROUND,
    BACKGROUND
}
