// Stand-in for the Onfido capture SDK's client surface (the SDK is not served by any registry here).
// The client starts a capture screen of its own (ui.CaptureActivity) for the flow's document step
// and reports what that screen returns to the result listener.
package com.onfido.android.sdk.capture

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.onfido.android.sdk.capture.common.preferences.PreferencesManager
import com.onfido.android.sdk.capture.errors.OnfidoException
import com.onfido.android.sdk.capture.ui.CaptureActivity
import com.onfido.android.sdk.capture.ui.options.FlowStep
import com.onfido.android.sdk.capture.upload.Captures
import com.onfido.android.sdk.capture.upload.Document
import java.util.Locale

interface Onfido {
    fun startActivityForResult(activity: Activity, requestCode: Int, onfidoConfig: OnfidoConfig)

    fun handleActivityResult(resultCode: Int, intent: Intent?, callback: OnfidoResultListener)

    interface OnfidoResultListener {
        fun userCompleted(captures: Captures)
        fun onError(exception: OnfidoException)
        fun userExited(exitCode: ExitCode)
    }
}

/**
 * Only two document types exist here, whereas the real Onfido SDK's DocumentType also has others,
 * such as PASSPORT.
 */
enum class DocumentType {
    DRIVING_LICENCE,
    NATIONAL_IDENTITY_CARD
}

enum class ExitCode {
    USER_LEFT_ACTIVITY,
    USER_CONSENT_DENIED,
    CAMERA_PERMISSION_DENIED
}

class OnfidoConfig private constructor(
    val sdkToken: String,
    val flowSteps: Array<FlowStep>,
    val locale: Locale?
) {
    class Builder(private val context: Context) {
        private var sdkToken = ""
        private var flowSteps: Array<FlowStep> = emptyArray()
        private var locale: Locale? = null

        fun withSDKToken(token: String) = apply { sdkToken = token }
        fun withCustomFlow(steps: Array<FlowStep>) = apply { flowSteps = steps }
        fun withLocale(locale: Locale) = apply { this.locale = locale }
        fun build() = OnfidoConfig(sdkToken, flowSteps, locale)
    }
}

class OnfidoFactory private constructor(private val context: Context) {
    val client: Onfido = Client()

    companion object {
        @JvmStatic
        fun create(context: Context) = OnfidoFactory(context)
    }

    private inner class Client : Onfido {
        override fun startActivityForResult(activity: Activity, requestCode: Int, onfidoConfig: OnfidoConfig) {
            // The flow's locale is kept for the SDK's screens (read back by PreferencesManager).
            onfidoConfig.locale?.let { PreferencesManager(context).setLocale(it) }
            activity.startActivityForResult(CaptureActivity.intent(activity, onfidoConfig), requestCode)
        }

        override fun handleActivityResult(resultCode: Int, intent: Intent?, callback: Onfido.OnfidoResultListener) {
            when (resultCode) {
                Activity.RESULT_OK -> callback.userCompleted(
                    Captures(Document(intent?.getStringExtra(CaptureActivity.EXTRA_DOCUMENT_TYPE)
                        ?.let { DocumentType.valueOf(it) }))
                )
                CaptureActivity.RESULT_ERROR -> callback.onError(
                    OnfidoException(intent?.getStringExtra(CaptureActivity.EXTRA_ERROR))
                )
                else -> callback.userExited(
                    intent?.getStringExtra(CaptureActivity.EXTRA_EXIT_CODE)?.let { ExitCode.valueOf(it) }
                        ?: ExitCode.USER_LEFT_ACTIVITY
                )
            }
        }
    }
}
