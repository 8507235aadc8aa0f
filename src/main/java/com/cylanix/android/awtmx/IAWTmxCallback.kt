/*
 * Receives each profiling result as a session id plus a success flag.
 */
package com.cylanix.android.awtmx

interface IAWTmxCallback {
    fun tmxProfilingComplete(sessionId: String, successful: Boolean)
}
