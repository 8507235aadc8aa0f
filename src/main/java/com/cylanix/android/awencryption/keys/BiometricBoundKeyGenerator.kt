/*
 * Wraps an IKeyGeneratorHelper so that every key it creates is biometric-bound, needs user
 * authentication and is invalidated by biometric enrollment, with a validity duration of -1. The
 * cipher transformation and secret-key lookup pass to the helper unchanged, so only generateKey
 * sets this class apart.
 */
package com.cylanix.android.awencryption.keys

import com.cylanix.android.awencryption.IKeyGenerator
import com.cylanix.android.awencryption.IKeyGeneratorHelper
import java.io.IOException
import java.security.UnrecoverableKeyException

class BiometricBoundKeyGenerator(
    private val generatorHelper: IKeyGeneratorHelper
) : IKeyGenerator {

    override fun cipherTransformation() = generatorHelper.cipherTransformation()

    @Throws(IOException::class, UnrecoverableKeyException::class)
    override fun getSecretKey(encrypt: Boolean, keyName: String, password: CharArray?) = generatorHelper.getSecretKey(encrypt, keyName, password)

    @Throws(Exception::class)
    override fun generateKey(keyName: String) {
        generatorHelper.generateKey(
            keyName = keyName,
            invalidatedByBiometricEnrollment = true,
            biometricBound = true,
            userAuthRequired = true,
            validityDuration = -1
        )
    }
}
