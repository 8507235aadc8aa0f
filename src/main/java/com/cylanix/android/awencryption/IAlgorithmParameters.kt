/*
 * Describes the keystore type, algorithm, paddings and block modes for keys.
 */
package com.cylanix.android.awencryption

interface IAlgorithmParameters {

    val keyStoreType: String

    val algorithm: String

    val encryptionPaddings: Array<String>

    val blockModes: Array<String>
}
