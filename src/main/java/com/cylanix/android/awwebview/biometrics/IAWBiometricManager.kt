package com.cylanix.android.awwebview.biometrics

/**
 * Main interface for handling biometric interactions
 * USE CASE -> BIOMETRIC MANAGER
 */
interface IAWBiometricManager {

    /**
     * Returns the current status of the devices
     * ability to use biometrics and if any biometrics have been enrolled
     */
    fun getBiometricAvailable(): Int

    /**
     * Presents a system authentication dialog and gets the result back with a score
     * returned back to the use case class for reporting to
     * awwebview
     */
    fun authenticateToRead(namespace: String, useCase: IBiometricUseCase)

    /**
     *  Presents a system authentication dialog and gets the result back with a score
     *  returned back to the use case class for reporting to
     *  awwebview
     */
    fun authenticateToWrite(namespace: String, credentials: String, useCase: IBiometricUseCase)

    /**
     * Presents promotion dialog to the user to upgrade storage from password
     * to biometrics
     */
    fun presentPromotionDialog(namespace: String, credentials: String, alertData: BiometricAlertDialogData?, useCase: IBiometricUseCase)

    /**
     * Presents a dialog informing the user that the biometric data was cleared.
     */
    fun presentBiometricsFailedDialog()

}
