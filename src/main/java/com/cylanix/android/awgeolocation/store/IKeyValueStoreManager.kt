/*
 * Exposes one KeyValueStore to components that need key-value persistence.
 */
package com.cylanix.android.awgeolocation.store

import com.cylanix.android.awsdkutils.arch.prefstore.KeyValueStore

interface IKeyValueStoreManager {
    val keyValueStore: KeyValueStore
}
