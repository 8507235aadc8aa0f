/*
 * Hosts the Onfido capture flow. It reads the token and document type from its intent, configures
 * a single US document capture step and starts the Onfido client for a result. It then forwards
 * that result to AWOnfidoResultListener before closing itself. It is launched through the intent
 * that buildIntent creates.
 */
package com.cylanix.android.awonfido

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.onfido.android.sdk.capture.OnfidoConfig
import com.onfido.android.sdk.capture.OnfidoFactory
import com.onfido.android.sdk.capture.ui.options.FlowStep
import com.onfido.android.sdk.capture.ui.options.stepbuilder.DocumentCaptureStepBuilder
import com.onfido.android.sdk.capture.utils.CountryCode
import java.util.Locale

internal class AWOnfidoActivity : AppCompatActivity() {
    /**
     * Tags the Onfido request so onActivityResult can recognise its result.
     */
    private val requestCode = 1989

    companion object {
        /**
         * The extra keys here must match those read in onCreate.
         */
        fun buildIntent(context: Context, sdkToken: String, document: AWOnfidoDocType) : Intent {
            val intent = Intent(context, AWOnfidoActivity::class.java)
            intent.putExtra("token", sdkToken)
            intent.putExtra("document", document)

            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without extras or a document extra no flow is started; a missing token becomes an empty
        // string.
        intent.extras?.let { extras ->
            val sdkToken = extras.getString("token", "")

            (extras.getSerializable("document") as AWOnfidoDocType?)?.let { document ->
                val step: FlowStep = when(document) {
                    AWOnfidoDocType.DriversLicense -> {
                        DocumentCaptureStepBuilder
                            .forDrivingLicence()
                            .withCountry(CountryCode.US)
                            .build()
                    }
                    AWOnfidoDocType.NationalIdentityCard -> {
                        DocumentCaptureStepBuilder
                            .forNationalIdentity()
                            .withCountry(CountryCode.US)
                            .build()
                    }
                }

                val onfidoConfig = OnfidoConfig
                    .Builder(this)
                    .withSDKToken(sdkToken)
                    .withCustomFlow(arrayOf(step))
                    .withLocale(Locale.US)
                    .build()

                OnfidoFactory
                    .create(this)
                    .client
                    .startActivityForResult(this, requestCode, onfidoConfig)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results of other requests are not forwarded, yet finish runs for any result.
        if (requestCode == this.requestCode) {
            OnfidoFactory
                .create(this)
                .client
                .handleActivityResult(resultCode, data, AWOnfidoResultListener)
        }

        finish()
    }

    override fun onDestroy() {
        // Closes the Onfido activity started with this request code if it is still open.
        finishActivity(this.requestCode)

        super.onDestroy()
    }
}
