/*
 * A lower-level key contract, like the key generator, except that key creation takes explicit
 * options: biometric binding, invalidation on biometric enrollment, required user authentication
 * and a validity duration.
 */
package com.cylanix.android.awencryption

import java.io.IOException
import java.security.Key
import java.security.UnrecoverableKeyException

interface IKeyGeneratorHelper {

    fun cipherTransformation(): String

    @Throws(Exception::class)
    fun generateKey(
        keyName: String,
        biometricBound: Boolean,
        invalidatedByBiometricEnrollment: Boolean,
        userAuthRequired: Boolean,
        validityDuration: Int
    )

    @Throws(IOException::class, UnrecoverableKeyException::class)
    fun getSecretKey(
        encrypt: Boolean,
        keyName: String,
        password: CharArray?
    ): Key?
}
