// Stand-in for the Onfido capture SDK's flow step (the SDK is not served by any registry here).
package com.onfido.android.sdk.capture.ui.options

import com.onfido.android.sdk.capture.DocumentType
import com.onfido.android.sdk.capture.utils.CountryCode

/** One step of a capture flow; this stand-in knows the document capture step only. */
open class FlowStep(val documentType: DocumentType, val country: CountryCode?)
