/*
 * Declares how callers get javax.crypto Cipher objects for a named key: one not yet initialised,
 * one set for encryption, and one set for decryption with an optional IV.
 */
package com.cylanix.android.awencryption

import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.UnrecoverableKeyException
import javax.crypto.Cipher
import javax.crypto.NoSuchPaddingException

interface ICipherProvider {
    @Throws(NoSuchPaddingException::class, NoSuchAlgorithmException::class)
    fun nonInitCipher(): Cipher

    @Throws(
        InvalidKeyException::class,
        IOException::class,
        NoSuchAlgorithmException::class,
        UnrecoverableKeyException::class,
        NoSuchPaddingException::class
    )
    fun encryptionCipher(keyName: String): Cipher

    @Throws(
        InvalidKeyException::class,
        InvalidAlgorithmParameterException::class,
        IOException::class,
        NoSuchAlgorithmException::class,
        UnrecoverableKeyException::class,
        NoSuchPaddingException::class
    )
    /**
     * iv may be null; a non-null value is handed to the cipher as its initialisation vector.
     */
    fun decryptionCipher(keyName: String, iv: ByteArray?): Cipher
}
