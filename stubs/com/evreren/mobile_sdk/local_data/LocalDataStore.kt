// Stand-in for an internal type of the EvreRen mobile SDK (not served by any registry here), written
// from what the SDK files in src/main/java/com/evreren call.
package com.evreren.mobile_sdk.local_data

import android.content.Context
import android.content.SharedPreferences
import com.evreren.mobile_sdk.session.PXSessionsManager

/** The SDK's values for each app id, kept in shared preferences of the sessions' context. */
object LocalDataStore {
    fun preferences(appId: String): SharedPreferences? =
        PXSessionsManager.context?.getSharedPreferences("evreren_$appId", Context.MODE_PRIVATE)

    /** Stores [value] under [key]; null removes it. */
    fun store(value: String?, key: LocalDataKey, appId: String) {
        val editor = preferences(appId)?.edit() ?: return
        if (value == null) editor.remove(key.key()) else editor.putString(key.key(), value)
        editor.apply()
    }
}
