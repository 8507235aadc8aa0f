/*
 * Bundles a session id, region and product into one immutable value.
 */
package com.cylanix.android.awgeolocation.usecases

data class FlowDataFoundGeolocation(
    val sessionId: String,
    val region: String,
    val product: String
)
