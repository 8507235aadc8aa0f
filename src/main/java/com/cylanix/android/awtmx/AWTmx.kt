/*
 * Runs one TMX device-profiling request per session id and reports the outcome through callback.
 * The init block configures the SDK instance once per construction. executeProfiling sets
 * executionInProgress and stores currentSessionId, then checks location permission. The last known
 * location, or null on denial or failure, goes to continueExecution. continueExecution builds
 * options, sends the profile request and clears both fields. Calls that arrive while a run is in
 * progress are dropped without any callback.
 */
package com.cylanix.android.awtmx

import android.content.Context
import android.location.Location
import com.threatmetrix.TrustDefender.TMXConfig
import com.threatmetrix.TrustDefender.TMXProfilingConnections.TMXProfilingConnections
import com.threatmetrix.TrustDefender.TMXStatusCode

/**
 * The internal constructor takes the SDK, location and log wrappers directly; the public
 * constructor at 25 supplies the default implementations.
 */
class AWTmx internal constructor(
    private val context: Context,
    private val tmxProfilingWrapper: ITmxProfilingWrapper,
    private val locationServicesWrapper: ILocationServicesWrapper,
    private val logWrapper: ILogWrapper
) : IAWTmx {

    /**
     * The callback is read only when the profiling result handler runs, so replacing it after a
     * request changes who receives that result.
     */
    public override var callback: IAWTmxCallback? = null
    private var currentSessionId: String? = null
    /**
     * Set by executeProfiling and cleared only at the end of continueExecution, whichever branch
     * reaches it.
     */
    private var executionInProgress = false

    companion object {
        private const val TAG = "AWTmx"
    }

    constructor(context: Context) : this(
        context = context,
        tmxProfilingWrapper = TmxProfilingWrapper(),
        locationServicesWrapper = LocationServicesWrapper(),
        logWrapper = LogWrapper()
    )

    init {
        val tmxProfilingConnections = TMXProfilingConnections()
        // Profiling connections are configured for 2 retries before the config is built.
        tmxProfilingConnections.setRetryTimes(2)
        val config = TMXConfig()
            .setOrgId(context.getString(R.string.tmx_org_id))
            .setContext(context)
            .setProfilingConnections(tmxProfilingConnections)
            .setFPServer(context.getString(R.string.tmx_fingerprint_server))
        // The wrapper's instance getter is called here and again in continueExecution, so both
        // must return the same configured TMXProfiling for init to apply.
        tmxProfilingWrapper.instance.init(config)
    }

    override fun executeProfiling(sessionId: String) {
        // A second call made before continueExecution finishes is ignored, so its sessionId never
        // gets a tmxProfilingComplete.
        if (!executionInProgress) {
            executionInProgress = true // Block execution while we are waiting for the location to be retrieved/denied
            currentSessionId = sessionId
            logWrapper.d(tag = TAG, message = "Executing Profiling")
            getLocationIfPermitted()
        }
    }

    private fun getLocationIfPermitted() {
        if (locationServicesWrapper.isPermissionGranted(context)) {
            logWrapper.d(tag = TAG, message = "Location permissions granted")
            // onSuccess may carry a null Location; continueExecution treats that the same as the
            // failure path.
            locationServicesWrapper.getLastLocation(
                context,
                onSuccess = { continueExecution(it) },
                onFailure = { continueExecution(null) }
            )
        } else {
            logWrapper.d(tag = TAG, message = "Location permissions NOT granted")
            continueExecution(null)
        }
    }

    private fun continueExecution(location: Location?) {
        currentSessionId?.let {
            val options = tmxProfilingWrapper.newOptions

            options.setSessionID(it)
            logWrapper.d(tag = TAG, message = "Added SessionId: $it to tmx profiling options")

            if (location != null) {
                options.setLocation(location)
                logWrapper.d(tag = TAG, message = "Added Location: $location to tmx profiling options")
            }

            tmxProfilingWrapper.instance.profile(options) { result ->
                callback?.let {
                    // Success is reported only when the status equals TMX_OK; any other status
                    // arrives as false with the result's session id.
                    it.tmxProfilingComplete(result.getSessionID(), result.getStatus() == TMXStatusCode.TMX_OK)
                }
            }

            // Cleared right after profile is called, not when its result arrives, so a new
            // execution can start before the previous result is delivered.
            currentSessionId = null // Clear the session ID to allow for another execution
            logWrapper.d(tag = TAG, message = "Profiling Request sent")
        }
        executionInProgress = false
    }
}
