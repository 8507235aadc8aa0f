/*
 * Removes the session from AccountDefenderManager.sessions first, then deletes it from storage.
 */
package com.evreren.mobile_sdk.account_defender

import kotlinx.coroutines.withContext

internal suspend fun removeSession(sessionId: String) {
    AccountDefenderManager.sessions.remove(sessionId)
    // The caller suspends until the storage removal finishes on the manager's dispatcher.
    withContext(AccountDefenderManager.dispatcher) {
        AccountDefenderManager.removeSessionFromStorage(sessionId)
    }
}
