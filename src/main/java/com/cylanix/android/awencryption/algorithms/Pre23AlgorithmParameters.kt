/*
 * Fixed settings for RSA keys in the Android keystore with ECB mode and PKCS1 padding; each array
 * read returns a new array.
 */
package com.cylanix.android.awencryption.algorithms

import android.security.keystore.KeyProperties
import com.cylanix.android.awencryption.IAlgorithmParameters

class Pre23AlgorithmParameters : IAlgorithmParameters {
    override val algorithm: String get() = "RSA"
    override val keyStoreType: String get() = "AndroidKeyStore"
    override val encryptionPaddings: Array<String> get() = arrayOf(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
    override val blockModes: Array<String> get() = arrayOf(KeyProperties.BLOCK_MODE_ECB)
}
