/*
 * Stores string and boolean values by key in an encrypted SharedPreferences file named
 * tvg_keys_values, with keys encrypted by AES256-SIV and values by AES256-GCM under a Keystore
 * master key. Every method reopens the file through provideEncryptedSharedPreference, so no handle
 * is kept between calls, and writes use apply, which commits asynchronously.
 */
package com.dalretia.repositories

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import com.dalretia.utils.Logger

class TvgDatabase(private val context: Context, private val log: Logger) {

    private fun provideEncryptedSharedPreference(): SharedPreferences {
        val sharedPreferences = "tvg_keys_values"
        // getOrCreate returns the same alias on later calls, so values written earlier stay
        // readable.
        val masterKeyAlias: String = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
        return EncryptedSharedPreferences.create(
            sharedPreferences,
            masterKeyAlias,
            context,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    // Stored values may be sensitive, so only the key is logged
    fun saveInformation(key: String, value: String?) = value?.let {
        // The block runs only for a non-null value; null writes nothing and the call returns null.
        log.d("saveInformation: $key")
        provideEncryptedSharedPreference().edit().putString(key, value).apply()
    }

    fun saveInformation(key: String, value: Boolean?) = value?.let {
        log.d("saveInformation: $key for $value")
        provideEncryptedSharedPreference().edit().putBoolean(key, value).apply()
    }

    fun getInformation(key: String): String {
        // A missing key yields an empty string, so callers cannot tell it apart from a stored
        // empty value.
        return provideEncryptedSharedPreference().getString(key, "") ?: ""
    }

    fun getBooleanInformation(key: String): Boolean {
        return provideEncryptedSharedPreference().getBoolean(key, false)
    }

    fun getBooleanInformation(key: String, defValue: Boolean): Boolean {
        return provideEncryptedSharedPreference().getBoolean(key, defValue)
    }

    fun getNullableBooleanInformation(key: String, defValue: Boolean): Boolean? {
        // Presence is checked first so a missing key gives null rather than defValue, which only
        // serves as getBoolean's fallback.
        return if (keyExists(key)) provideEncryptedSharedPreference().getBoolean(key, defValue)
        else null
    }

    fun deleteInformation(key: String) {
        provideEncryptedSharedPreference().edit().remove(key).apply()
    }

    fun keyExists(key: String): Boolean {
        return provideEncryptedSharedPreference().contains(key)
    }
}
