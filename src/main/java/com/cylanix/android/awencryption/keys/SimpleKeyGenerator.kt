/*
 * Wraps an IKeyGeneratorHelper to create keys with no user gating: not biometric-bound, no user
 * authentication, not invalidated by biometric enrollment, and a validity duration of 0. The
 * cipher transformation and secret-key lookup pass to the helper unchanged, with the password,
 * possibly null, handed on as given.
 */
package com.cylanix.android.awencryption.keys

import com.cylanix.android.awencryption.IKeyGenerator
import com.cylanix.android.awencryption.IKeyGeneratorHelper
import java.io.IOException
import java.security.UnrecoverableKeyException

class SimpleKeyGenerator(
    private val generatorHelper: IKeyGeneratorHelper
) : IKeyGenerator {

    override fun cipherTransformation() = generatorHelper.cipherTransformation()

    @Throws(IOException::class, UnrecoverableKeyException::class)
    override fun getSecretKey(encrypt: Boolean, keyName: String, password: CharArray?) =
        generatorHelper.getSecretKey(encrypt, keyName, password)

    @Throws(Exception::class)
    override fun generateKey(keyName: String) {
        generatorHelper.generateKey(
            keyName = keyName,
            invalidatedByBiometricEnrollment = false,
            biometricBound = false,
            userAuthRequired = false,
            validityDuration = 0
        )
    }
}
