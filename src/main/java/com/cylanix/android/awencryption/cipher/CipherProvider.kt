/*
 * Turns a key generator into ready Cipher objects, each built new from the generator's
 * transformation string. Encryption fetches the named key and creates it on first use. Decryption
 * only fetches an existing key, fails if it is absent, and uses the caller's IV when one is given.
 */
package com.cylanix.android.awencryption.cipher

import com.cylanix.android.awencryption.ICipherProvider
import com.cylanix.android.awencryption.IKeyGenerator
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.Key
import java.security.NoSuchAlgorithmException
import java.security.UnrecoverableKeyException
import javax.crypto.Cipher
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec

class CipherProvider constructor(private val keyProvider: IKeyGenerator) : ICipherProvider {

    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun nonInitCipher(): Cipher {
        return Cipher.getInstance(keyProvider.cipherTransformation())
    }

    @Throws(
        InvalidKeyException::class,
        IOException::class,
        NoSuchAlgorithmException::class,
        UnrecoverableKeyException::class,
        NoSuchPaddingException::class
    )
    override fun encryptionCipher(keyName: String): Cipher {
        val cipher = nonInitCipher()
        // Asks for the encryption-side key with the default null password.
        var key: Key? = keyProvider.getSecretKey(true, keyName)

        // A missing key is generated once and looked up again; a second null means generation gave
        // no usable key.
        if (key == null) {
            keyProvider.generateKey(keyName)
            key = keyProvider.getSecretKey(true, keyName)
        }

        if (key == null) {
            throw InvalidKeyException("Unable to generate or find key $keyName for cipher")
        }

        // No IV is passed here, so for a mode such as CBC the cipher picks one; the caller must
        // keep cipher.iv to hand to decryptionCipher.
        cipher.init(Cipher.ENCRYPT_MODE, key)
        return cipher
    }

    @Throws(
        InvalidKeyException::class,
        InvalidAlgorithmParameterException::class,
        IOException::class,
        NoSuchAlgorithmException::class,
        UnrecoverableKeyException::class,
        NoSuchPaddingException::class
    )
    override fun decryptionCipher(keyName: String, iv: ByteArray?): Cipher {
        val key: Key = keyProvider.getSecretKey(false, keyName)
            ?: throw InvalidKeyException("Key with name $keyName wasn't found")

        val cipher = nonInitCipher()
        if (iv != null) {
            cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(iv))
        } else {
            cipher.init(Cipher.DECRYPT_MODE, key)
        }
        return cipher
    }
}
