/*
 * Contract for starting an ID scan with a token and a document type, exposing navigation and
 * result callbacks.
 */
package com.cylanix.android.awonfido

import android.content.Context

interface IAWOnfido {
    var navigationCallback: IAWOnfidoNavigationCallback?
    var resultCallback: IAWOnfidoResultCallback?

    fun launchIdScan(context: Context, token: String, document: AWOnfidoDocType)
}
