/*
 * Encrypts and decrypts with AES/GCM and no padding, using a key held in the Android keystore
 * under a caller-chosen name. The key is generated on first use and reused after that. The key
 * requires user authentication, so a cipher built here works only after the user has
 * authenticated. encryptData stores the IV that the cipher generated next to the ciphertext.
 * Decryption needs that same IV given back to getInitializedCipherForDecryption. Ciphertext and IV
 * can also be saved to and read from shared preferences as JSON.
 */
package com.dalretia.biometric

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import com.dalretia.utils.GsonBuilder
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * AES/GCM ciphers on a key kept in the Android keystore under the given name (created on first
 * use, usable only after the user authenticates), and the encrypted data kept in shared prefs.
 */
class CryptographyManager {

    /**
     * No IV is given, so the keystore provider generates a fresh one at init; encryptData reads it
     * back from cipher.iv.
     */
    fun getInitializedCipherForEncryption(keyName: String): Cipher =
        getCipher().apply { init(Cipher.ENCRYPT_MODE, getOrCreateSecretKey(keyName)) }

    fun getInitializedCipherForDecryption(keyName: String, initializationVector: ByteArray): Cipher =
        getCipher().apply {
            // The IV must be the one saved with the ciphertext, and the tag length must match what
            // encryption appended. Otherwise the GCM tag check in doFinal fails.
            init(Cipher.DECRYPT_MODE, getOrCreateSecretKey(keyName), GCMParameterSpec(GCM_TAG_LENGTH, initializationVector))
        }

    fun encryptData(plaintext: String, cipher: Cipher): CipherTextWrapper =
        CipherTextWrapper(cipher.doFinal(plaintext.toByteArray(Charsets.UTF_8)), cipher.iv)

    fun resetSecretKey(keyName: String) {
        // The next getOrCreateSecretKey then generates a new key, so nothing encrypted under the
        // old one can be decrypted afterwards.
        keyStore().deleteEntry(keyName)
    }

    fun persistCipherTextWrapperToSharedPrefs(
        cipherTextWrapper: CipherTextWrapper, context: Context, filename: String, mode: Int, prefKey: String
    ) {
        val json = GsonBuilder.getInstance().toJson(cipherTextWrapper)
        context.getSharedPreferences(filename, mode).edit().putString(prefKey, json).apply()
    }

    fun getCipherTextWrapperFromSharedPrefs(
        context: Context, filename: String, mode: Int, prefKey: String
    ): CipherTextWrapper? {
        // filename, mode and prefKey must match those used when persisting, or nothing is found.
        val json = context.getSharedPreferences(filename, mode).getString(prefKey, null)
        return GsonBuilder.getInstance().fromJson(json, CipherTextWrapper::class.java)
    }

    /**
     * The transformation must match the block mode and padding the key was generated with, or init
     * rejects the key.
     */
    private fun getCipher(): Cipher =
        Cipher.getInstance("${KeyProperties.KEY_ALGORITHM_AES}/${KeyProperties.BLOCK_MODE_GCM}/${KeyProperties.ENCRYPTION_PADDING_NONE}")

    /**
     * The Android keystore must be loaded before lookups; it takes no stream or password.
     */
    private fun keyStore(): KeyStore = KeyStore.getInstance(ANDROID_KEYSTORE).apply { load(null) }

    private fun getOrCreateSecretKey(keyName: String): SecretKey {
        keyStore().getKey(keyName, null)?.let { return it as SecretKey }

        val spec = KeyGenParameterSpec.Builder(keyName, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setKeySize(KEY_SIZE)
            .setUserAuthenticationRequired(true)
            .build()
        return KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEYSTORE)
            .apply { init(spec) }
            .generateKey()
    }

    companion object {
        private const val ANDROID_KEYSTORE = "AndroidKeyStore"
        private const val KEY_SIZE = 256
        /**
         * In bits, that is a 16-byte tag appended to each ciphertext.
         */
        private const val GCM_TAG_LENGTH = 128
    }
}
