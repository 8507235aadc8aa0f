// Stand-in for an internal type of the EvreRen mobile SDK (not served by any registry here), written
// from what the SDK files in src/main/java/com/evreren call.
package com.evreren.mobile_sdk.account_defender

import android.content.Context
import com.evreren.mobile_sdk.session.PXSessionsManager
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object AccountDefenderManager {
    /** Sessions in memory by id; storage keeps them in shared preferences of the sessions' context. */
    val sessions: MutableMap<String, Any> = ConcurrentHashMap()
    val dispatcher: CoroutineDispatcher = Dispatchers.IO

    fun removeSessionFromStorage(sessionId: String) {
        PXSessionsManager.context?.getSharedPreferences("evreren_account_defender", Context.MODE_PRIVATE)
            ?.edit()?.remove(sessionId)?.apply()
    }
}
