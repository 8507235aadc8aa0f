package com.cylanix.android.awencryption

import javax.crypto.Cipher

/**
 * An interface that wraps a Cipher and performs encryption and decryption operations
 * Additionally, persists and retrieves encrypted bytes to and from secure storage
 */
interface IEncryptionManager {

    /**
     * Get a cipher that is operating in encryption mode
     */
    @Throws(Exception::class)
    fun encryptionCipher(keyName: String): Cipher

    /**
     * Get a cipher that is operating in decryption mode
     */
    @Throws(Exception::class)
    fun decryptionCipher(keyName: String): Cipher

    /**
     * Persist cipher in secure storage
     */
    @Throws(Exception::class)
    fun storeCipher(keyName: String, cipher: Cipher)

    /**
     * Perform an encryption operation with specific cipher
     */
    @Throws(Exception::class)
    fun encrypt(cipher: Cipher, payload: ByteArray): ByteArray

    /**
     * Encrypt the payload with the cipher associated with the keyName
     * If no such cipher exists, it will be generated
     */
    @Throws(Exception::class)
    fun encrypt(keyName: String, payload: String): ByteArray

    /**
     * Perform a decrypt operation on encrypted bytes with a specific cipher
     */
    @Throws(Exception::class)
    fun decrypt(cipher: Cipher, encrypted: ByteArray): ByteArray?

    /**
     * Decrypt bytes. Fail if no cipher exists under the keyName
     */
    @Throws(Exception::class)
    fun decrypt(keyName: String, encrypted: ByteArray): ByteArray
}
