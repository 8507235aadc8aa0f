/*
 * Builds the Cipher transformation string from the algorithm plus only the first block mode and
 * the first padding, for both key helper subclasses.
 */
package com.cylanix.android.awencryption.key_helper

import com.cylanix.android.awencryption.IAlgorithmParameters
import com.cylanix.android.awencryption.IKeyGeneratorHelper

abstract class BaseKeyGeneratorHelper(protected open val algorithmParameters: IAlgorithmParameters) :
    IKeyGeneratorHelper {
    override fun cipherTransformation(): String {
        val blockMode = algorithmParameters.blockModes.firstOrNull()
        val padding = algorithmParameters.encryptionPaddings.firstOrNull()

        // A missing or blank part leaves its slot empty but keeps the slash: "AES" with mode "GCM"
        // and no paddings gives "AES/GCM/".
        return "${algorithmParameters.algorithm}/" +
                "${if (blockMode.isNullOrBlank()) "" else blockMode}/" +
                "${if (padding.isNullOrBlank()) "" else padding}"
    }
}
