/*
 * Gson target for JWT claims; Token reads exp as epoch seconds.
 */
package com.cylanix.android.awflows.model

internal data class TokenPayload(
    val crt: Long,
    val exp: Long,
)
