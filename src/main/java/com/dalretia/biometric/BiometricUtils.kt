/*
 * Helpers for the biometric flow: an availability check limited to strong biometrics, a prompt
 * whose callbacks run on the activity's main executor, prompt text from string resources, and the
 * error model returned as a TOUCH_ID_RESPONSE. A caller builds the prompt and its PromptInfo, then
 * calls authenticate on the prompt with that info.
 */
package com.dalretia.biometric

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.dalretia.R
import com.dalretia.model.Model
import com.dalretia.model.Payload

object BiometricUtils {

    /** Whether a strong biometric (one that can unlock a keystore key) is enrolled and usable. */
    fun checkAvailability(context: Context): Boolean =
        BiometricManager.from(context).canAuthenticate(BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS

    /**
     * Only onAuthenticationSucceeded is overridden, so success is the sole outcome passed to
     * onSuccess, which runs on the main thread.
     */
    fun createBiometricPrompt(
        activity: FragmentActivity,
        onSuccess: (BiometricPrompt.AuthenticationResult) -> Unit,
    ): BiometricPrompt = BiometricPrompt(
        activity,
        ContextCompat.getMainExecutor(activity),
        object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                onSuccess(result)
            }
        }
    )

    /**
     * A negative button is required whenever device credentials are not among the allowed
     * authenticators, and BIOMETRIC_STRONG alone does not allow them, so build would fail without
     * it.
     */
    fun createPromptInfo(activity: FragmentActivity): BiometricPrompt.PromptInfo =
        BiometricPrompt.PromptInfo.Builder()
            .setTitle(activity.getString(R.string.biometric_prompt_title))
            .setSubtitle(activity.getString(R.string.biometric_prompt_subtitle))
            .setNegativeButtonText(activity.getString(R.string.biometric_prompt_negative_button))
            .setAllowedAuthenticators(BIOMETRIC_STRONG)
            .build()

    /** A failed TOUCH_ID_RESPONSE with the reason and its code. */
    fun buildBiometricErrorModel(message: String, code: Int, touchIdEnabled: Boolean? = null) = Model(
        type = "TOUCH_ID_RESPONSE",
        payload = Payload(message = message, errorCode = code, touchIdEnabled = touchIdEnabled),
        error = true,
    )
}
