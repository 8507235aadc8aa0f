/*
 * Encrypts and decrypts through ciphers from the cipher provider, and keeps each key's IV in
 * secure storage so that a matching decryption cipher can be rebuilt later. The key-name encrypt
 * gets an encryption cipher, saves its IV, then runs doFinal. The key-name decrypt reads that IV
 * back and asks the provider for a decryption cipher, so it needs an earlier encrypt or
 * storeCipher under the same name. The Cipher overloads only run doFinal on a cipher the caller
 * has already prepared. Every failure is printed and rethrown as a plain Exception that keeps the
 * original as its cause.
 */
package com.cylanix.android.awencryption.encryption

import com.cylanix.android.awencryption.ICipherProvider
import com.cylanix.android.awencryption.IEncryptionManager
import com.cylanix.android.awencryption.ISecureStorageProvider

import javax.crypto.Cipher

class EncryptionManager(
    private val cipherProvider: ICipherProvider,
    private val storageProvider: ISecureStorageProvider
) : IEncryptionManager {

    @Throws(Exception::class)
    override fun encrypt(keyName: String, payload: String): ByteArray {
        try {
            val cipher = encryptionCipher(keyName)
            storeCipher(keyName, cipher)
            // toByteArray encodes the payload as UTF-8.
            return cipher.doFinal(payload.toByteArray())
        } catch (e: Exception) {
            e.printStackTrace()
            throw Exception("Unable to encrypt due to $e", e)
        }
    }

    @Throws(Exception::class)
    override fun decrypt(keyName: String, encrypted: ByteArray): ByteArray {
        try {
            val cipher = decryptionCipher(keyName)
            return cipher.doFinal(encrypted)
        } catch (e: Exception) {
            e.printStackTrace()
            throw Exception("Unable to decrypt due to $e", e)
        }
    }

    @Throws(Exception::class)
    override fun encrypt(cipher: Cipher, payload: ByteArray): ByteArray {
        try {
            return cipher.doFinal(payload)
        } catch (e: Exception) {
            e.printStackTrace()
            throw Exception("Unable to encrypt due to $e", e)
        }
    }

    @Throws(Exception::class)
    override fun decrypt(cipher: Cipher, encrypted: ByteArray): ByteArray? {
        try {
            return cipher.doFinal(encrypted)
        } catch (e: Exception) {
            e.printStackTrace()
            throw Exception("Unable to decrypt due to $e", e)
        }
    }

    @Throws(Exception::class)
    override fun encryptionCipher(keyName: String): Cipher = cipherProvider.encryptionCipher(keyName)

    override fun storeCipher(keyName: String, cipher: Cipher) {
        // A cipher whose getIV returns null stores nothing; key "token" uses the entry "token_iv".
        cipher.iv?.let { iv -> storageProvider.store("${keyName}_iv", iv) }
    }

    @Throws(Exception::class)
    override fun decryptionCipher(keyName: String): Cipher {
        val iv = storageProvider.retrieve("${keyName}_iv")
        return cipherProvider.decryptionCipher(keyName, iv)
    }
}
