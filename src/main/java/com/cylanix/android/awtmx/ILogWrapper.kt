/*
 * Debug logging seam, so logging can be replaced without touching android.util.Log.
 */
package com.cylanix.android.awtmx

internal interface ILogWrapper {
    fun d(
        tag: String?,
        message: String
    )
}
