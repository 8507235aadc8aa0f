/*
 * Contract for a JWT string with expiry checks, implemented by Token.
 */
package com.cylanix.android.awflows.model

internal interface IToken {
    val jwt: String
    val isExpired: Boolean
    val isOrNearExpired: Boolean
}
