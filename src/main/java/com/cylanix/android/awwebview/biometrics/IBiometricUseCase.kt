package com.cylanix.android.awwebview.biometrics

import org.json.JSONException

/**
 * Interface containing messages that the biometric manager can send
 * to the use case.  This ensures a one way flow of information and as of now
 * the action flows are one way anyway
 * Biometric Manager ----> USE CASE
 */
interface IBiometricUseCase {

    /**
     * Check if biometric is available at the time of request
     * and then reports back to javascript bridge the result
     */
    @Throws(JSONException::class)
    fun requestAvailability(namespace: String)

    /**
     * Writes the data to the device's secure storage.  This call will
     * call biometric prompt and send the result to write completed
     */
    fun writeData(credentials: String, namespace: String)

    /**
     * Prompts user for permission to store biometrics
     */
    fun promoteAndWriteData(data: String, namespace: String, alertDataObject: BiometricAlertDialogData?)

    /**
     * Clears any previously stored data and reports back
     * the result to the Javascript bridge
     */
    fun clearData(namespace: String)

    /**
     * Message to send in the event that the biometric library
     * throws a crypto exception
     */
    fun onEncryptionException(namespace: String)

    /**
     * Asks the Biometric Manager to read the current enrolled
     * data in storage and return a message with contents (if present)
     */
    fun readData(namespace: String)

    /**
     * Reports back the result of the Biometric Prompt invocation
     */
    fun writeCompleted(result: String)

    /**
     * Reports back the result of the Biometric Prompt invocation
     */
    fun readCompleted(result: String)

    /**
     * Obtain permission and invokes the write data call
     */
    fun promotionAccepted(namespace: String, credentials: String)

    /**
     * Rejects the promotion and reports back to the bridge
     */
    fun promotionDeclined()

    /**
     * Message received if the authentication action fails
     * due to an error.
     */
    fun authenticationError()

    /**
     * Message received if the authentication action fails
     * due to the user.
     */
    fun authenticationFailed()
}
