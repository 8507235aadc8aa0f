/*
 * Event value holding region, session, product and reason, all required non-null strings.
 */
package com.cylanix.android.awgeolocation.events

data class FindLastSuccessfulJWT(
    val region: String,
    val sessionId: String,
    val product: String,
    val reason: String,
)
