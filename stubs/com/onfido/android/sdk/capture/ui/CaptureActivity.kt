// Stand-in for the Onfido capture SDK's capture screens (the SDK is not served by any registry
// here): one plain screen for the flow's document step. "Capture" returns the document captured,
// "Exit" (or back) returns that the user left; a blank SDK token returns an error.
package com.onfido.android.sdk.capture.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.onfido.android.sdk.capture.ExitCode
import com.onfido.android.sdk.capture.OnfidoConfig

class CaptureActivity : Activity() {
    companion object {
        const val RESULT_ERROR = Activity.RESULT_FIRST_USER
        const val EXTRA_DOCUMENT_TYPE = "onfido_document_type"
        const val EXTRA_EXIT_CODE = "onfido_exit_code"
        const val EXTRA_ERROR = "onfido_error"
        private const val EXTRA_TOKEN = "onfido_sdk_token"
        private const val EXTRA_COUNTRY = "onfido_country"

        internal fun intent(context: Context, config: OnfidoConfig): Intent {
            // Only the first flow step is read, whereas the real Onfido SDK runs every step of a
            // custom flow in order. An empty flow leaves the document type null, and onCreate then
            // returns the error result.
            val step = config.flowSteps.firstOrNull()
            return Intent(context, CaptureActivity::class.java)
                .putExtra(EXTRA_TOKEN, config.sdkToken)
                .putExtra(EXTRA_DOCUMENT_TYPE, step?.documentType?.name)
                .putExtra(EXTRA_COUNTRY, step?.country?.name)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val documentType = intent.getStringExtra(EXTRA_DOCUMENT_TYPE)
        if (intent.getStringExtra(EXTRA_TOKEN).isNullOrBlank() || documentType == null) {
            setResult(RESULT_ERROR, Intent().putExtra(EXTRA_ERROR, "Invalid SDK token or flow"))
            finish()
            return
        }
        val country = intent.getStringExtra(EXTRA_COUNTRY) ?: ""
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = "Capture your $documentType $country" })
            addView(Button(context).apply {
                text = "Capture"
                setOnClickListener {
                    setResult(RESULT_OK, Intent().putExtra(EXTRA_DOCUMENT_TYPE, documentType))
                    finish()
                }
            })
            addView(Button(context).apply {
                text = "Exit"
                setOnClickListener { exit() }
            })
        })
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() = exit()

    private fun exit() {
        setResult(RESULT_CANCELED, Intent().putExtra(EXTRA_EXIT_CODE, ExitCode.USER_LEFT_ACTIVITY.name))
        finish()
    }
}
