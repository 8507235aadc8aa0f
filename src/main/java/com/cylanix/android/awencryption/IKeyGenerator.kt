/*
 * Names the cipher transformation and creates or fetches keys by name for encryption or
 * decryption, optionally with a password.
 */
package com.cylanix.android.awencryption

import java.io.IOException
import java.security.Key
import java.security.UnrecoverableKeyException

interface IKeyGenerator {
    fun cipherTransformation(): String
    fun generateKey(keyName: String)

    @Throws(IOException::class, UnrecoverableKeyException::class)
    fun getSecretKey(encrypt: Boolean, keyName: String, password: CharArray? = null): Key?
}
