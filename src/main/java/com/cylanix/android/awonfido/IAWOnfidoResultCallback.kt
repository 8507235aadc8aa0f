/*
 * Receives either the scanned document type or a failure category with an optional message.
 */
package com.cylanix.android.awonfido

interface IAWOnfidoResultCallback {
    fun onfidoSuccess(document: AWOnfidoDocType)
    fun onfidoFailure(
        type: AWOnfidoResultType,
        message: String?
    )
}
