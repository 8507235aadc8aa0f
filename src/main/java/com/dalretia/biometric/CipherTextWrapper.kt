package com.dalretia.biometric

/** Encrypted data with the initialization vector needed to decrypt it. */
data class CipherTextWrapper(val cipherText: ByteArray, val initializationVector: ByteArray)
