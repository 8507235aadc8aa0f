package com.cylanix.android.awflows.session

/**
 * Either value clears the stored session, so lookup skips it and login starts.
 */
enum class GetSessionHint {
    /** Force a new session to be returned following a successful login flow */
    ForceNew,
    /** Force a new session to be returned following a successful login flow */
    NewUser
}
