/*
 * Abstraction over location permission checks and last-location lookup, with success and failure
 * continuations.
 */
package com.cylanix.android.awtmx

import android.content.Context
import android.location.Location

internal interface ILocationServicesWrapper {
    fun isPermissionGranted(context: Context): Boolean
    /**
     * onSuccess may pass null, and callers must handle that as no location.
     */
    fun getLastLocation(
        context: Context,
        onSuccess: (Location?) -> Unit,
        onFailure: () -> Unit
    )
}
