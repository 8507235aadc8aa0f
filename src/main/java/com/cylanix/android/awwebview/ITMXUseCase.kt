/*
 * Contract for starting profiling for a given session id.
 */
package com.cylanix.android.awwebview

interface ITMXUseCase {
    fun executeProfiling(sessionId: String)
}
