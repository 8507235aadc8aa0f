package com.cylanix.android.awflows.api

/**
 * Only the user's id is read from the session API's users list.
 */
data class UserDocument(
        val userId: String
)
