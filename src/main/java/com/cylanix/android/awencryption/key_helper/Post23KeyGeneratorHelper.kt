/*
 * Creates and looks up symmetric keys in the keystore named by the algorithm parameters.
 * generateKey builds a KeyGenParameterSpec for encryption and decryption with the configured block
 * modes and paddings. The keystore's KeyGenerator then creates and keeps the key under keyName,
 * and getSecretKey later loads it by the same name.
 */
package com.cylanix.android.awencryption.key_helper

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties

import com.cylanix.android.awencryption.IAlgorithmParameters
import com.cylanix.android.awencryption.isNougat

import java.io.IOException
import java.security.Key
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException

import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

class Post23KeyGeneratorHelper(override val algorithmParameters: IAlgorithmParameters) :
    BaseKeyGeneratorHelper(algorithmParameters) {

    @Throws(IOException::class, UnrecoverableKeyException::class)
    override fun getSecretKey(encrypt: Boolean, keyName: String, password: CharArray?): Key? {
        return try {
            val ks: KeyStore =
                KeyStore.getInstance(algorithmParameters.keyStoreType).apply { load(null) }
            // Gives null when there is no entry or the entry is not a SecretKey; keystore,
            // certificate and algorithm errors also give null, while IO and unrecoverable-key
            // errors propagate to the caller.
            ks.getKey(keyName, password) as? SecretKey
        } catch (e: KeyStoreException) {
            e.printStackTrace()
            null
        } catch (e: CertificateException) {
            e.printStackTrace()
            null
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            null
        }
    }

    @Throws(Exception::class)
    override fun generateKey(
        keyName: String,
        biometricBound: Boolean,
        invalidatedByBiometricEnrollment: Boolean,
        userAuthRequired: Boolean,
        validityDuration: Int
    ) {
        // Because randomized encryption is required, encryption ciphers must let the keystore
        // choose the IV rather than take one from the caller.
        val paramsBuilder =
            KeyGenParameterSpec.Builder(
                keyName,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            )
                .setBlockModes(*algorithmParameters.blockModes)
                .setEncryptionPaddings(*algorithmParameters.encryptionPaddings)
                .setRandomizedEncryptionRequired(true)
                .setUserAuthenticationRequired(userAuthRequired)

        if (biometricBound) {
            // A duration of -1 makes the key need user authentication for every single use.
            paramsBuilder.setUserAuthenticationValidityDurationSeconds(-1)
            // setInvalidatedByBiometricEnrollment exists only from API 24, so it is called only
            // when isNougat() returns true.
            if (isNougat()) {
                paramsBuilder.setInvalidatedByBiometricEnrollment(
                    invalidatedByBiometricEnrollment
                )
            }
        } else {
            // Otherwise, when authentication is required, the key stays usable for
            // validityDuration seconds after the user authenticates.
            paramsBuilder.setUserAuthenticationValidityDurationSeconds(validityDuration)
        }

        KeyGenerator.getInstance(
            algorithmParameters.algorithm,
            algorithmParameters.keyStoreType
        ).apply {
            // generateKey keeps the new key in the keystore under keyName; the returned key object
            // is dropped here.
            init(paramsBuilder.build())
            generateKey()
        }
    }
}
