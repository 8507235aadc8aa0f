/*
 * Gates reading and writing of per-namespace secure-storage data behind a biometric prompt, using
 * androidx BiometricManager and BiometricPrompt. For a read or a write, it builds a callback that
 * holds the storage, the encryption manager and the use case. It then gets a decryption or
 * encryption Cipher for a key alias made from a fixed prefix plus the namespace. Finally it hands
 * the prompt info, the cipher and the callback to the web view's navigation callback, which shows
 * the prompt. The web view is held weakly; if it is gone or has no navigation callback, prompts
 * and dialogs are skipped with no report to the use case.
 */
package com.cylanix.android.awwebview.biometrics

import android.content.Context
import android.os.Bundle
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK
import androidx.biometric.BiometricPrompt
import com.cylanix.android.awencryption.IEncryptionManager
import com.cylanix.android.awwebview.IAWWebView
import com.cylanix.android.awwebview.IConfigProvider
import com.cylanix.android.awwebview.R
import com.cylanix.android.awwebview.securestorage.IAWSecureStorage
import com.cylanix.android.awwebview.types.AWAppDomain
import java.lang.ref.WeakReference
import java.util.concurrent.Executor
import javax.crypto.Cipher
import javax.inject.Named

internal class AWBiometricManager(
    private val executor: Executor,
    private val biometricManager: BiometricManager,
    private val configProvider: IConfigProvider,
    private val context: Context,
    @param:Named("bio-key-generator") private val encryptionManager: IEncryptionManager,
    private val secureStorage: IAWSecureStorage,
    private val webView: WeakReference<IAWWebView>,
) : IAWBiometricManager {
    /**
     * The result is one of BiometricManager's status constants, such as BIOMETRIC_SUCCESS; either
     * strong or weak biometrics count as available.
     */
    override fun getBiometricAvailable(): Int {
        return biometricManager.canAuthenticate(BIOMETRIC_STRONG or BIOMETRIC_WEAK)
    }

    /**
     * The key alias is built exactly as in authenticateToWrite, so a read for a namespace uses the
     * same key that the write for that namespace used.
     */
    override fun authenticateToRead(namespace: String, useCase: IBiometricUseCase) {
        val callback = ReadDataCallback(namespace, secureStorage, encryptionManager, useCase)
        // Failures while getting the cipher or prompting are reported to the use case
        try {
            authenticate(callback, encryptionManager.decryptionCipher("Y9dfyc4mRaKqsng9HR3kEKYWKbuUch5H$namespace"))
        } catch (e: Exception) {
            useCase.onEncryptionException(namespace)
        }
    }

    /**
     * This method stores nothing itself; the credentials are only handed to the callback, which
     * runs once the prompt reports back.
     */
    override fun authenticateToWrite(namespace: String, credentials: String, useCase: IBiometricUseCase) {
        val callback = WriteDataCallback(credentials, namespace, encryptionManager, secureStorage, useCase)
        // Failures while getting the cipher or prompting are reported to the use case
        try {
            authenticate(callback, encryptionManager.encryptionCipher("Y9dfyc4mRaKqsng9HR3kEKYWKbuUch5H$namespace"))
        } catch (e: Exception) {
            useCase.onEncryptionException(namespace)
        }
    }

    /**
     * The bundle keys must match those read in BiometricPromoteDialog.onCreate. When alertData is
     * null, the four text keys are absent and the dialog falls back to its string resources.
     * Credentials and namespace are always put, and the use case is set on the instance rather
     * than passed through the bundle.
     */
    override fun presentPromotionDialog(
        namespace: String,
        credentials: String,
        alertData: BiometricAlertDialogData?,
        useCase: IBiometricUseCase
    ) {
        val fragment = BiometricPromoteDialog()
        val bundle = Bundle()
        alertData?.let { data ->
            bundle.apply {
                putString("titleDialog", data.title)
                putString("messageDialog", data.message)
                putString("okButtonDialog", data.okButtonText)
                putString("cancelButtonDialog", data.cancelButtonText)
            }
        }
        bundle.apply{
            putString("credentials", credentials)
            putString("namespace", namespace)
        }
        fragment.arguments = bundle
        fragment.useCase  = useCase
        // If the web view has been collected or has no navigation callback, no dialog appears and
        // the use case hears nothing.
        webView.get()?.navigationCallback
            ?.presentDialogFragment(fragment, BiometricPromoteDialog.TAG)
    }

    override fun presentBiometricsFailedDialog() {
        val fragment  = BiometricsFailedDialog()
        if(!fragment.isAdded) {
            webView.get()?.navigationCallback
                ?.presentDialogFragment(fragment, "BiometricsFailedDialog")
        }
    }

    /**
     * BiometricPrompt requires negative button text when device credentials are not allowed, so
     * build() depends on the cancel string being set.
     */
    private fun authenticate(callback: BiometricPrompt.AuthenticationCallback, cipher: Cipher) {
        val info = BiometricPrompt.PromptInfo.Builder()
            .setTitle(context.getString(R.string.aw_webview_biometric_prompt_title, getAppDomainName()))
            .setSubtitle(context.getString(R.string.aw_webview_biometric_prompt_subtitle))
            .setNegativeButtonText(context.getString(R.string.aw_webview_biometric_prompt_cancel))
            .build()
        webView.get()?.navigationCallback?.presentBiometricPrompt(
            executor, info,
            cipher,
            callback
        )
    }

    /**
     * A null config or an unlisted domain yields an empty name, so the prompt title is formatted
     * with a blank domain.
     */
    private fun getAppDomainName(): String {
        return when (configProvider.getConfig()?.domain) {
            AWAppDomain.Sportsbook -> context.getString(R.string.aw_webview_sportsbook_name)
            AWAppDomain.Casino -> context.getString(R.string.aw_webview_casino_name)
            AWAppDomain.StardustCasino -> context.getString(R.string.aw_webview_stardustcasino_name)
            else -> ""
        }
    }
}
