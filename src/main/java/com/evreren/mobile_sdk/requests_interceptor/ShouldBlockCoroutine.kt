/*
 * Asks the shared block listener whether the chain's current request URL should be blocked and
 * writes the answer into a boolean reference that the caller holds.
 */
package com.evreren.mobile_sdk.requests_interceptor

import kotlin.jvm.internal.Ref
import okhttp3.Interceptor

internal class ShouldBlockCoroutine(
    private val resultRef: Ref.BooleanRef,
    private val chain: Interceptor.Chain
) {
    suspend fun run() {
        val blockListener = InterceptorCallbacks.blockListener ?: kotlin.run {
            resultRef.element = false
            return
        }
        val url = chain.request().url().url()
        // A null answer from the listener counts as not blocked, the same as having no listener.
        resultRef.element = blockListener.shouldBlock(url) ?: false
    }
}
