// Stand-in for the Onfido capture SDK's document step builder (the SDK is not served by any
// registry here).
package com.onfido.android.sdk.capture.ui.options.stepbuilder

import com.onfido.android.sdk.capture.DocumentType
import com.onfido.android.sdk.capture.ui.options.FlowStep
import com.onfido.android.sdk.capture.utils.CountryCode

class DocumentCaptureStepBuilder private constructor(private val documentType: DocumentType) {
    private var country: CountryCode? = null

    fun withCountry(country: CountryCode) = apply { this.country = country }

    fun build() = FlowStep(documentType, country)

    companion object {
        @JvmStatic
        fun forDrivingLicence() = DocumentCaptureStepBuilder(DocumentType.DRIVING_LICENCE)

        @JvmStatic
        fun forNationalIdentity() = DocumentCaptureStepBuilder(DocumentType.NATIONAL_IDENTITY_CARD)
    }
}
