package com.cylanix.android.awwebview.biometrics

import com.cylanix.android.awwebview.bridges.IBiometricToJavascriptBridge
import com.cylanix.android.awwebview.login.ILoginFlowCompleteLock
import com.cylanix.android.awwebview.securestorage.IAWSecureStorage
import com.cylanix.android.awwebview.tools.IDeviceWrapper
import org.json.JSONException
import org.json.JSONObject

/**
 * Main handler for Biometric JS Bridge actions
 */
class BiometricUseCase(
    private val biometricManager: IAWBiometricManager,
    private val javascriptBridge: IBiometricToJavascriptBridge,
    private val secureStorage: IAWSecureStorage,
    private val deviceWrapper: IDeviceWrapper,
    private val loginFlowCompleteLock: ILoginFlowCompleteLock
): IBiometricUseCase {

    /**
     * AWWebView login flow complete lock identifier.  Lock is set when
     * presented with a promotion and unlocked when the promotion is
     * accepted or declined.
     */
    companion object {
        const val LOGIN_FLOW_COMPLETE_LOCK_KEY = "Biometrics"
        const val NOT_SUPPORTED = "NOT_SUPPORTED"
        const val SUPPORTED_BUT_NOT_ENROLLED = "NOT_ENROLLED"
        const val SUPPORTED_BUT_NO_DATA = "NO_DATA"
        const val SUCCESS_MESSAGE = "DATA"
    }


    /**
    * Determines at run time if biometrics can be
    * used AND if data has been uploaded for the provided namespace.
    */
    @Throws(JSONException::class)
    override fun requestAvailability(namespace: String) {

        // A status other than 0, 1, 11 or 12 leaves "biometrics" unset, so the getString check
        // below throws JSONException to the caller.
        val jsonToReturn = JSONObject()

        /**
         * Check Biometric availability
         */
        when(biometricManager.getBiometricAvailable()) {

            // Available and data has been enrolled
            0 -> {
                // Only status 0 checks storage, so SUCCESS_MESSAGE requires both status 0 and
                // stored credentials for this namespace.
                if(secureStorage.hasCredentials(namespace)) {
                    jsonToReturn.put("biometrics", SUCCESS_MESSAGE)
                }
                else {
                    jsonToReturn.put("biometrics", SUPPORTED_BUT_NO_DATA)
                }
            }

            // Hardware unavailable
            1 -> {
                jsonToReturn.put("biometrics", NOT_SUPPORTED)
            }

            // Available, but has not been enrolled
            11 -> {
                jsonToReturn.put("biometrics", SUPPORTED_BUT_NOT_ENROLLED)
            }

            // Not available
            12 -> {
                jsonToReturn.put("biometrics", NOT_SUPPORTED)
            }
        }

        /**
         * Obtain Manufacturer
         */
        if(jsonToReturn.getString("biometrics") != NOT_SUPPORTED) {
            // Skipped for NOT_SUPPORTED, so JS gets no manufacturer key in that case.
            jsonToReturn.put("manufacturer", this.deviceWrapper.getManufacturer() )
        }

        this.javascriptBridge.reportAvailability(jsonToReturn)

    }


    /**
     * Writes data securely to local storage
     */
    override fun writeData(credentials: String, namespace: String) {

        // This use case is the callback target. The result returns through writeCompleted,
        // authenticationError, authenticationFailed or onEncryptionException.
        this.biometricManager.authenticateToWrite(namespace, credentials, this)
    }


    /**
     * Prompts user to accept promotion into biometric and then
     * writes the data to local storage
     */
    override fun promoteAndWriteData(data: String, namespace: String, alertDataObject: BiometricAlertDialogData?) {

        // Taken before the dialog is shown. Only promotionAccepted and promotionDeclined release
        // it, so a dialog path that calls neither leaves it held.
        this.loginFlowCompleteLock.lock(LOGIN_FLOW_COMPLETE_LOCK_KEY)

        this.biometricManager.presentPromotionDialog(namespace, data, alertDataObject, this)
    }


    /**
     * Clears the data and reports to the javascript bridge result
     */
    override fun clearData(namespace: String) {

        val clearedSuccessfully = this.secureStorage.removeCredentials(namespace)

        if(clearedSuccessfully) {
            this.javascriptBridge.reportDataCleared("SUCCESS")
        }
        else if(!clearedSuccessfully) {
            this.javascriptBridge.reportDataCleared("FAILURE")
        }
    }

    /**
     * In the event that a crypto error occurs during encryption or decryption
     * we clear the data and present a no data dialog
     */
    override fun onEncryptionException(namespace: String) {

        // Clearing first means JS receives reportDataCleared before the failure dialog appears.
        this.clearData(namespace)

        this.biometricManager.presentBiometricsFailedDialog()
    }

    /**
     * Attempts to read and decode data via a biometric prompt if device
     * supports it.
     */
    override fun readData(namespace: String) {

        // Reads only when the status is 0 and credentials exist. Otherwise nothing is reported to
        // JS, not even a failure.
        val isBiometricsAvailable = this.biometricManager.getBiometricAvailable() == 0

        val hasSecuredData = this.secureStorage.hasCredentials(namespace)

        if(isBiometricsAvailable && hasSecuredData) {

            this.biometricManager.authenticateToRead(namespace, this)
        }
    }


    /**
     *  Reports out to the rendering WebView the state after
     *  writing data if successful or not
     */
    override fun writeCompleted(result: String) {
        this.javascriptBridge.reportWriteDataResult(result)
    }


    /**
     *  Reports out to the rendering WebView the state after
     *  reading data if successful or not
     */
    override fun readCompleted(result: String) {

        this.javascriptBridge.reportReadDataResult(result)
    }

    /**
     *  Reports to the rendering WebView the state of the accepted promotion
     *  Promotion dialog gets dismissed, login flow lock is released and
     *  write data is called.
     */
    override fun promotionAccepted(namespace: String, credentials: String) {

        // The lock is released before writeData starts its own biometric prompt, so the lock is
        // not held while that prompt is open.
        this.loginFlowCompleteLock.unlock(LOGIN_FLOW_COMPLETE_LOCK_KEY)

        this.javascriptBridge.reportPromotionResult("SUCCESS")

        this.writeData(credentials, namespace)
    }

    /**
     *   Reports to the rendering WebView that the user declined
     *   Promotion dialog gets dismissed, login flow lock is released
     */
    override fun promotionDeclined() {

        this.loginFlowCompleteLock.unlock(LOGIN_FLOW_COMPLETE_LOCK_KEY)

        this.javascriptBridge.reportPromotionResult("DECLINED")
    }


    /**
     * Reports if authentication was an error
     */
    override fun authenticationError() {
        // Error and rejection use the same bridge call, so JS cannot tell them apart.
        this.javascriptBridge.reportFailedOrRejectedAuthentication()
    }


    /**
     * Reports if authentication was rejected
     */
    override fun authenticationFailed() {
        this.javascriptBridge.reportFailedOrRejectedAuthentication()
    }


}
