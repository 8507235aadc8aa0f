/*
 * Asks the user whether to enable biometric login and reports the answer to the caller as a
 * BiometricResult extra under "biometric_return_key". Choosing yes opens a biometric prompt. If no
 * cipher text wrapper is stored yet, the prompt's encryption cipher encrypts the stored "token"
 * and the wrapper is saved to shared preferences. Otherwise a decryption cipher is built from the
 * saved wrapper's initialization vector. A permanently invalidated key resets the key, the saved
 * wrapper and the touch ID flag, then retries until the counter passes MAX_RETRIES.
 */
package com.dalretia

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricPrompt
import com.dalretia.biometric.BiometricResult
import com.dalretia.biometric.BiometricUtils
import com.dalretia.biometric.CipherTextWrapper
import com.dalretia.biometric.CryptographyManager
import com.dalretia.databinding.ActivityBiometricBinding
import com.dalretia.repositories.TvgDatabase
import com.dalretia.utils.Logger
import org.koin.android.ext.android.inject

class BiometricActivity : AppCompatActivity() {

    private lateinit var binding : ActivityBiometricBinding
    private val database: TvgDatabase by inject()
    /**
     * Counts retries after key invalidation and is never reset, so retries are capped per activity
     * instance. Example: the first exception makes it 1 and the second makes it 2, and both retry.
     * The third makes it 3, which is above 2, so the activity gives up.
     */
    private var executionCount = 0
    private val log : Logger by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBiometricBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.biometricSkip.setOnClickListener {
            returnValue(BiometricResult.SKIP)
        }

        binding.biometricButtonNo.setOnClickListener {
            returnValue(BiometricResult.USER_CHOICE_NO)
        }

        binding.biometricButtonYes.setOnClickListener {
            showBiometric(false)
        }
    }

    /**
     * resetSecretKey is true only on the retry path from the catch block below; the yes button
     * always passes false.
     */
    private fun showBiometric(resetSecretKey: Boolean) {
        log.d("Showing biometric for the $executionCount time")

        if (resetSecretKey) {
            cryptographyManager.resetSecretKey(
                getString(R.string.biometrics_secret_key_name)
            )
            // The stored wrapper belongs to the old key, so drop it and encrypt again
            applicationContext.getSharedPreferences("cipher_text_wrapper", Context.MODE_PRIVATE)
                .edit().remove("cipher_text_wrapper").apply()
            Toast.makeText(applicationContext, "Biometric key was reset", Toast.LENGTH_SHORT).show()
            // Also forget that touch ID was configured
            database.deleteInformation("TOUCH_ID_CONFIGURED")
        }

        try {
            // The saved wrapper decides the path: none means nothing has been encrypted yet under
            // the current key.
            if (getCipherTextWrapper() == null) {
                // so, we need to create the ciphered information first
                showBiometricPromptForEncryption()
            } else {
                showBiometricPromptForDecryption()
            }
        } catch (e: KeyPermanentlyInvalidatedException) {
            log.e("Unexpected error: ${e.message}")
            // If there is an exception, reset the key and retry a limited number of times
            if (++executionCount <= MAX_RETRIES) {
                showBiometric(true)
            } else {
                Toast.makeText(applicationContext, "Unexpected error initializing biometric", Toast.LENGTH_SHORT).show()
                // Finishing without setResult leaves the caller with RESULT_CANCELED and no
                // biometric extra.
                finish()
            }
        }
    }

    private fun returnValue(retValue: BiometricResult) {
        log.d("Biometric returning $retValue")
        // The result code is always RESULT_OK; the user's choice travels only in the extra.
        setResult(RESULT_OK, Intent().apply {
            putExtra("biometric_return_key", retValue)
        })
        finish()
    }

    companion object {
        private const val MAX_RETRIES = 2
    }

    private val cryptographyManager = CryptographyManager()
    /**
     * Reads from the same preferences file and key that encryptAndStoreServerToken writes and the
     * reset step clears.
     */
    private fun getCipherTextWrapper(): CipherTextWrapper? {
        return cryptographyManager.getCipherTextWrapperFromSharedPrefs(
            applicationContext,
            "cipher_text_wrapper",
            Context.MODE_PRIVATE,
            "cipher_text_wrapper"
        )
    }

    private fun showBiometricPromptForDecryption() {
        val cipherTextWrapper = getCipherTextWrapper()
        // If there is no wrapper or biometrics are unavailable, no prompt is shown and no result
        // is returned.
        cipherTextWrapper?.let { textWrapper ->
            if (BiometricUtils.checkAvailability(applicationContext)) {
                val secretKeyName = getString(R.string.biometrics_secret_key_name)
                // Decryption needs the same initialization vector that was produced when the token
                // was encrypted.
                val cipher = cryptographyManager.getInitializedCipherForDecryption(
                    secretKeyName, textWrapper.initializationVector
                )
                BiometricUtils.createBiometricPrompt(
                    this,
                    ::decryptServerTokenFromStorage
                ).authenticate(BiometricUtils.createPromptInfo(this), BiometricPrompt.CryptoObject(cipher))
            }
        }
    }

    private fun decryptServerTokenFromStorage(authResult: BiometricPrompt.AuthenticationResult) {
        log.d("Successfully logged in with biometric for the first time")
        returnValue(BiometricResult.USER_CHOICE_YES)
    }

    private fun showBiometricPromptForEncryption() {
        if (BiometricUtils.checkAvailability(applicationContext)) {
            val secretKeyName = getString(R.string.biometrics_secret_key_name)
            // The cipher is wrapped in a CryptoObject so it is only usable after the user
            // authenticates.
            val cipher = cryptographyManager.getInitializedCipherForEncryption(secretKeyName)
            BiometricUtils.createBiometricPrompt(
                this,
                ::encryptAndStoreServerToken
            ).authenticate(BiometricUtils.createPromptInfo(this), BiometricPrompt.CryptoObject(cipher))
        }
    }

    /**
     * If the result carries no cipher, nothing is stored, but the choice is still reported as yes.
     * Once the wrapper is saved, later runs take the decryption path.
     */
    private fun encryptAndStoreServerToken(authResult: BiometricPrompt.AuthenticationResult) {
        authResult.cryptoObject?.cipher?.apply {
            val valueToEncrypt = database.getInformation("token")
            val encryptedServerTokenWrapper = cryptographyManager.encryptData(
                valueToEncrypt,
                this
            )
            cryptographyManager.persistCipherTextWrapperToSharedPrefs(
                encryptedServerTokenWrapper,
                applicationContext,
                "cipher_text_wrapper",
                Context.MODE_PRIVATE,
                "cipher_text_wrapper"
            )
        }
        returnValue(BiometricResult.USER_CHOICE_YES)
    }

    override fun onBackPressed() {
        log.d("Back pressed!")
        // Back is treated the same as the skip button.
        returnValue(BiometricResult.SKIP)
    }
}
