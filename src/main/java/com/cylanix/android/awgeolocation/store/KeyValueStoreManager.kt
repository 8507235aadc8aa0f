/*
 * Builds the key-value store from the application's default shared preferences, wrapped in
 * SharedPrefsWrapper.
 */
package com.cylanix.android.awgeolocation.store

import androidx.preference.PreferenceManager
import com.cylanix.android.awgeolocation.config.IConfigStore
import com.cylanix.android.awsdkutils.arch.prefstore.KeyValueStore
import com.cylanix.android.awsdkutils.arch.prefstore.SharedPrefsWrapper

internal class KeyValueStoreManager(configStore: IConfigStore): IKeyValueStoreManager {

    /**
     * lazy defers getConfig until first access, so the config must supply an application context
     * by then; later accesses reuse the same wrapper.
     */
    override val keyValueStore: KeyValueStore by lazy {
        val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(configStore.getConfig().applicationContext)
        SharedPrefsWrapper(sharedPrefs)
    }

}
