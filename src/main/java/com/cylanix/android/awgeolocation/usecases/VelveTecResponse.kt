/*
 * Carries the event to post once no queued request remains.
 */
package com.cylanix.android.awgeolocation.usecases

data class VelveTecResponse(
    val responseEvent: Any
)
