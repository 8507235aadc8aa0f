// Stand-in for the Onfido capture SDK's error type (the SDK is not served by any registry here).
package com.onfido.android.sdk.capture.errors

class OnfidoException(message: String?) : Exception(message)
