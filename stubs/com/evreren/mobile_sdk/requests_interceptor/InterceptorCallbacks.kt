// Stand-in for an internal type of the EvreRen mobile SDK (not served by any registry here), written
// from what the SDK files in src/main/java/com/evreren call.
package com.evreren.mobile_sdk.requests_interceptor

import com.evreren.mobile_sdk.block.BlockMetadata
import java.net.URL

/** The listeners the app registers for blocked requests; none by default. */
object InterceptorCallbacks {
    var blockListener: BlockListener? = null
    var blockReporter: BlockReporter? = null

    interface BlockListener {
        suspend fun resolveBlock(appId: String, retryCount: Int): BlockMetadata?
        suspend fun shouldBlock(url: URL): Boolean?
    }

    interface BlockReporter {
        suspend fun reportBlock(url: URL, metadata: BlockMetadata)
    }
}
