/*
 * Collects session fields that arrive separately during a login flow until all four are present,
 * then builds a Session from them. isValid also rejects blank ids, while getSession only checks
 * for nulls.
 */
package com.cylanix.android.awflows.session

import com.cylanix.android.awflows.model.IToken
import com.cylanix.android.awflows.model.Session

internal class MutableSession(
    var sessionId: String? = null,
    var authToken: IToken? = null,
    var loginToken: IToken? = null,
    var userId: String? = null
) {
    fun isValid(): Boolean {
        return !(sessionId.isNullOrBlank() || authToken == null || loginToken == null || userId.isNullOrBlank())
    }

    fun getSession(): Session? {
        if (sessionId == null || authToken == null || loginToken == null || userId == null) {
            return null
        }
        return Session(sessionId!!, authToken!!, loginToken!!, userId!!)
    }
}
