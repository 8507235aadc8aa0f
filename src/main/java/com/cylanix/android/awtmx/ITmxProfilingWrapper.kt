/*
 * Supplies the profiling SDK instance and fresh option objects for each request.
 */
package com.cylanix.android.awtmx

import com.threatmetrix.TrustDefender.TMXProfiling
import com.threatmetrix.TrustDefender.TMXProfilingOptions

internal interface ITmxProfilingWrapper {
    val instance: TMXProfiling
    val newOptions: TMXProfilingOptions
}
