/*
 * Default ITmxProfilingWrapper backed by the SDK's static instance and new option objects.
 */
package com.cylanix.android.awtmx

import com.threatmetrix.TrustDefender.TMXProfiling
import com.threatmetrix.TrustDefender.TMXProfilingOptions

internal class TmxProfilingWrapper : ITmxProfilingWrapper{
    /**
     * Fetched on every access through TMXProfiling.getInstance() rather than cached in a field.
     */
    override val instance: TMXProfiling
        get() = TMXProfiling.getInstance()

    /**
     * Each read creates a new TMXProfilingOptions, so options from one request never carry over to
     * the next.
     */
    override val newOptions: TMXProfilingOptions
        get() = TMXProfilingOptions()
}
