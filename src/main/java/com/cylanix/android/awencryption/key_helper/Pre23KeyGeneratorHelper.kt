/*
 * Creates and reads an asymmetric key pair in the keystore through KeyPairGeneratorSpec.
 * generateKey makes an entry under keyName whose certificate is valid for 30 years from now.
 * getSecretKey rebuilds the pair from that entry and returns its public key for encryption or its
 * private key for decryption.
 */
package com.cylanix.android.awencryption.key_helper

import android.content.Context
import android.security.KeyPairGeneratorSpec

import com.cylanix.android.awencryption.IAlgorithmParameters

import java.math.BigInteger
import java.security.Key
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.util.Calendar

import javax.security.auth.x500.X500Principal

import kotlin.math.abs

class Pre23KeyGeneratorHelper(
    private val context: Context,
    override val algorithmParameters: IAlgorithmParameters
) : BaseKeyGeneratorHelper(algorithmParameters) {

    override fun getSecretKey(encrypt: Boolean, keyName: String, password: CharArray?): Key? {
        return try {
            val ks: KeyStore =
                KeyStore.getInstance(algorithmParameters.keyStoreType).apply { load(null) }
            // An entry that is not a private key throws ClassCastException, which the catch below
            // turns into null.
            val privateKey = ks.getKey(keyName, password) as PrivateKey?
            val publicKey = ks.getCertificate(keyName)?.publicKey
            // Both halves must exist; if either one is missing, the result is null.
            val keyPair = if (privateKey == null || publicKey == null) {
                null
            } else {
                KeyPair(publicKey, privateKey)
            }
            if (encrypt) keyPair?.public else keyPair?.private
        } catch (e: Exception) {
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
        val start = Calendar.getInstance()
        val startDate = start.time
        // startDate was read before the roll, so it keeps the current time while endDate is 30
        // years later.
        start.roll(Calendar.YEAR, 30)
        val endDate = start.time

        // The serial comes from the hash of keyName, so the same name always gets the same serial.
        val spec = KeyPairGeneratorSpec.Builder(context)
            .setAlias(keyName)
            .setKeyType(algorithmParameters.algorithm)
            .setSubject(X500Principal("CN=$keyName"))
            .setSerialNumber(BigInteger.valueOf(abs(keyName.hashCode()).toLong()))
            .setStartDate(startDate)
            .setEndDate(endDate)
            .build()

        KeyPairGenerator.getInstance(
            algorithmParameters.algorithm,
            algorithmParameters.keyStoreType
        ).apply {
            initialize(spec)
            // The pair stays in the keystore under the alias; nothing is returned to the caller.
            generateKeyPair()
        }
    }
}
