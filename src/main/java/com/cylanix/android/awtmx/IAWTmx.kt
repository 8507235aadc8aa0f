/*
 * Public contract for starting profiling and receiving its completion.
 */
package com.cylanix.android.awtmx

interface IAWTmx {

    fun executeProfiling(sessionId: String)

    var callback: IAWTmxCallback?
}
