/*
 * Persists byte arrays in SharedPreferences as text like "[1, -2, 3]", which byteArrayToString
 * writes and stringToByteArray parses back. Writes use commit, so store and remove block until the
 * write finishes and return whether it succeeded.
 */
package com.cylanix.android.awencryption.storage

import android.content.SharedPreferences
import com.cylanix.android.awencryption.ISecureStorageProvider

class SecureStorageProvider(private val prefs: SharedPreferences) : ISecureStorageProvider {

    override fun store(key: String, value: ByteArray?): Boolean {
        prefs.edit().apply {
            val serializedValue = byteArrayToString(value)
            putString(key, serializedValue)
            // This return exits store itself because apply is inline. A null value writes a null
            // string, which SharedPreferences treats as removing the key.
            return commit()
        }
    }

    override fun retrieve(key: String): ByteArray? {
        return stringToByteArray(prefs.getString(key, null))
    }

    override fun remove(key: String): Boolean {
        prefs.edit().apply {
            remove(key)
            return commit()
        }
    }

    private fun stringToByteArray(m: String?): ByteArray? {

        return m?.let {
            val input = m.substring(1, m.length - 1) // remove the square brackets
            // foldRight drops trailing empty pieces. For example, an empty array is stored as
            // "[]", which strips to "" and splits to one empty string; that piece is dropped,
            // giving an empty array.
            val items = input.split(Regex(", ")).foldRight(mutableListOf<String>(), { s, acc ->
                if (s.isNotEmpty() || acc.isNotEmpty()) {
                    acc.add(0, s)
                }
                acc
            })

            val bytes = ByteArray(items.size)
            items.forEachIndexed { idx, i -> bytes[idx] = i.toByte() }
            bytes
        }
    }

    private fun byteArrayToString(a: ByteArray?): String? {
        return a?.joinToString(prefix = "[", postfix = "]", separator = ", ")
    }
}
