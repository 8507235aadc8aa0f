/*
 * Stores, retrieves and removes byte arrays by string key.
 */
package com.cylanix.android.awencryption

interface ISecureStorageProvider {
    fun store(key: String, bytes: ByteArray?): Boolean
    fun retrieve(key: String): ByteArray?
    fun remove(key: String): Boolean
}
