/*
 * Receives the result of a biometric prompt started for reading. Errors and failures are passed to
 * the use case. On success, the stored credentials for the namespace are decrypted with the cipher
 * the prompt unlocked, and the text goes to readCompleted. Any exception during this step makes
 * the use case clear the namespace's data and show the failed dialog.
 */
package com.cylanix.android.awwebview.biometrics

import androidx.biometric.BiometricPrompt
import com.cylanix.android.awencryption.IEncryptionManager
import com.cylanix.android.awwebview.securestorage.IAWSecureStorage
import java.nio.charset.Charset

/**
 * The callback for Biometric Prompt when fired to Read
 */
class ReadDataCallback(
    private val namespace: String,
    private val secureStorage: IAWSecureStorage,
    private val encryptionManager: IEncryptionManager,
    private val useCase: IBiometricUseCase
): BiometricPrompt.AuthenticationCallback() {


    override fun onAuthenticationError(
        errorCode: Int, errString: CharSequence
    ) {
        // The error code and message are dropped, so every error reaches the use case as the same
        // call.
        this.useCase.authenticationError()
    }

    override fun onAuthenticationFailed() {
        this.useCase.authenticationFailed()
    }

    override fun onAuthenticationSucceeded(
        result: BiometricPrompt.AuthenticationResult
    ) {

        try {

            // Nothing is reported to the use case if the result carries no cipher, if storage
            // holds no credentials, or if decrypt returns null.
            result.cryptoObject?.cipher?.let { cipher ->

                this.secureStorage.getCredentials(this.namespace)?.let {

                    val decrypted = this.encryptionManager.decrypt(cipher, it)

                    decrypted?.let {
                        // The bytes are decoded as UTF-8, which matches how WriteDataCallback
                        // encodes them.
                        this.useCase.readCompleted(String(it, Charset.forName("UTF-8")))
                    }
                }

            }
        }
        catch(e : Exception) {
            //If anything goes wrong here clear the stored data
            this.useCase.onEncryptionException(this.namespace)
        }
    }

}
