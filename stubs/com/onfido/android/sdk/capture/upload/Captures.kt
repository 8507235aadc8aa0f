// Stand-in for the Onfido capture SDK's capture results (the SDK is not served by any registry here).
package com.onfido.android.sdk.capture.upload

import com.onfido.android.sdk.capture.DocumentType

class Captures(val document: Document?)

class Document(val type: DocumentType?)
