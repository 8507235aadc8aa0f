/*
 * Starts an ID scan from token, document and face-capture strings.
 */
package com.cylanix.android.awwebview.idscan

interface IAWOnfidoUseCase {

    fun launchIdScan(
        token: String,
        document: String,
        faceCapture: String
    )
}
