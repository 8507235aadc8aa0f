/*
 * Receives the result of a biometric prompt started for writing. Errors and failures are passed to
 * the use case. On success, the cipher the prompt unlocked is saved under a key built from the
 * namespace. The credentials are then encrypted with that cipher and stored, and SUCCESS or
 * FAILURE is sent to writeCompleted. Any exception here clears the namespace's data through
 * onEncryptionException, even though this is a write.
 */
package com.cylanix.android.awwebview.biometrics

import androidx.biometric.BiometricPrompt
import com.cylanix.android.awencryption.IEncryptionManager
import com.cylanix.android.awwebview.securestorage.IAWSecureStorage
import java.nio.charset.Charset

/**
 * The callback for Biometric Prompt when fired to Write using the provided
 * credentials
 */
class WriteDataCallback(
    private val credentials: String,
    private val namespace: String,
    private val encryptionManager: IEncryptionManager,
    private val secureStorage: IAWSecureStorage,
    private val useCase: IBiometricUseCase
): BiometricPrompt.AuthenticationCallback() {


    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        this.useCase.authenticationError()
    }

    override fun onAuthenticationFailed() {
        this.useCase.authenticationFailed()
    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {

        try {
            // If there is no cipher or the credentials are blank, nothing is stored and
            // writeCompleted is never called.
            result.cryptoObject?.cipher?.let { cipher ->

                if(this.credentials.isNotBlank()) {

                    //Key must match, do not change
                    this.encryptionManager.storeCipher("Y9dfyc4mRaKqsng9HR3kEKYWKbuUch5H$namespace", cipher)

                    // The credentials are encoded as UTF-8 so that ReadDataCallback's UTF-8 decode
                    // gives back the same string.
                    val encrypted = this.encryptionManager.encrypt(cipher, this.credentials.toByteArray(Charset.forName("UTF-8")) )

                    // The Boolean returned by storage becomes the result string sent to the page.
                    val savedSuccessfully = this.secureStorage.storeCredentials(encrypted, this.namespace)

                    if(savedSuccessfully) {
                        this.useCase.writeCompleted("SUCCESS")
                    }
                    else if(!savedSuccessfully) {
                        this.useCase.writeCompleted("FAILURE")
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
