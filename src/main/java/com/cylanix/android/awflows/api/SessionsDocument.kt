/*
 * Groups a list of session documents with a list of user documents.
 */
package com.cylanix.android.awflows.api

data class SessionsDocument(
        val sessions: List<SessionDocument>,
        val users: List<UserDocument>
)
