// Stand-in for an internal type of the EvreRen mobile SDK (not served by any registry here), written
// from what the SDK files in src/main/java/com/evreren call.
package com.evreren.mobile_sdk.session

enum class SessionStatus {
    SUCCESS,
    PINNING_ERROR,
    CONNECTION_ERROR
}
