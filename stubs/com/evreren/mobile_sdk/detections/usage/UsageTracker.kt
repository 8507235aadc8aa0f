// Stand-in for an internal type of the EvreRen mobile SDK (not served by any registry here), written
// from what the SDK files in src/main/java/com/evreren call.
package com.evreren.mobile_sdk.detections.usage

import java.util.Date

object UsageTracker {
    /** When the SDK was first used in this process, in epoch milliseconds. */
    var startTime: Long = Date().time
}
