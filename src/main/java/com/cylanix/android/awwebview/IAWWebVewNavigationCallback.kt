package com.cylanix.android.awwebview

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.DialogFragment
import java.util.concurrent.Executor
import javax.crypto.Cipher

/**
 * Callback interface for events that need to be relayed to the application layer and are not
 * relevant to AWWebView clients.
 */
interface IAWWebVewNavigationCallback {
    /**
     * These events go to the host application, not to the AWWebView callback.
     */
    fun presentDialogFragment(dialog: DialogFragment, tag: String)
    fun dismissChildren()
    fun loginFlowCompleted()
    fun requestStartActivity(intent: Intent)
    fun requestStartActivityForResult(intent: Intent, callback: ((ActivityResult) -> Unit)?)
    fun requestPermission(permission: String, callback: ((isGranted: Boolean) -> Unit)?)
    /**
     * The cipher can be wrapped in a BiometricPrompt.CryptoObject, so it becomes usable only after
     * successful authentication.
     */
    fun presentBiometricPrompt(executor: Executor, promptInfo: BiometricPrompt.PromptInfo, cipher: Cipher, callback: BiometricPrompt.AuthenticationCallback)

    /** Close event that does not pass session data back. */
    fun closeRequested() {}
}
