/*
 * Holds why submitting a geo packet failed and whether a retry is allowed.
 */
package com.cylanix.android.awgeolocation.usecases

data class FailedToSubmitGeoPacket(
    val reason: SubmitFailure,
    val retriableFailure: Boolean,
    val errorRule: String? = null
)
