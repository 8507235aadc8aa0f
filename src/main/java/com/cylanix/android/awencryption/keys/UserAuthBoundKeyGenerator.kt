/*
 * Wraps an IKeyGeneratorHelper to create keys that require user authentication but are neither
 * biometric-bound nor invalidated by biometric enrollment, with a validity duration of 5. The
 * cipher transformation and secret-key lookup pass to the helper unchanged, so only the flags
 * given to generateKey set this class apart from the other generators.
 */
package com.cylanix.android.awencryption.keys

import com.cylanix.android.awencryption.IKeyGenerator
import com.cylanix.android.awencryption.IKeyGeneratorHelper
import java.io.IOException
import java.security.UnrecoverableKeyException

class UserAuthBoundKeyGenerator(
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
            userAuthRequired = true,
            validityDuration = 5
        )
    }
}
