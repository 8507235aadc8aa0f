/*
 * Writes the block metadata that the shared block listener resolves for this app id and retry
 * count into the caller's reference, or null when no listener is set.
 */
package com.evreren.mobile_sdk.requests_interceptor

import com.evreren.mobile_sdk.block.BlockMetadata
import kotlin.jvm.internal.Ref

internal class BlockLookupCoroutine(
    private val blockRef: Ref.ObjectRef<BlockMetadata?>,
    private val appId: String,
    private val retryCount: Int
) {
    suspend fun run() {
        blockRef.element = InterceptorCallbacks.blockListener?.resolveBlock(appId, retryCount)
    }
}
