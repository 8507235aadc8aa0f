/*
 * Fixed settings for AES keys in the Android keystore with CBC and PKCS7 padding; the array
 * getters build a new array on each read.
 */
package com.cylanix.android.awencryption.algorithms

import android.security.keystore.KeyProperties
import com.cylanix.android.awencryption.IAlgorithmParameters

class Post23AlgorithmParameters : IAlgorithmParameters {
    override val algorithm: String get() = KeyProperties.KEY_ALGORITHM_AES
    override val keyStoreType: String get() = "AndroidKeyStore"
    override val encryptionPaddings: Array<String> get() = arrayOf(KeyProperties.ENCRYPTION_PADDING_PKCS7)
    override val blockModes: Array<String> get() = arrayOf(KeyProperties.BLOCK_MODE_CBC)
}
