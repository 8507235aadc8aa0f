/*
 * Passes a blocked request's URL, converted to java.net.URL, and its block metadata to the shared
 * reporter, and does nothing when no reporter is set.
 */
package com.evreren.mobile_sdk.requests_interceptor

import com.evreren.mobile_sdk.block.BlockMetadata
import okhttp3.HttpUrl

internal class BlockReportCoroutine (
    private val url: HttpUrl,
    private val response: BlockMetadata
) {
    suspend fun run() {
        InterceptorCallbacks.blockReporter?.reportBlock(url.url(), response) ?: return
    }
}
