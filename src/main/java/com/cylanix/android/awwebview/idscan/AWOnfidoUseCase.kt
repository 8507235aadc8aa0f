/*
 * Passes an ID-scan request from the web page to the IAWOnfido scanner and reports the outcome
 * back as JavaScript. Construction registers this instance as the scanner's result and navigation
 * callback. Results therefore arrive at onfidoSuccess or onfidoFailure, and start-activity
 * requests are forwarded to the web view. Each outcome is reported twice: first as a call into
 * FD_AW_Wrapper with a JSON argument, then as a boolean to the web view's callback.
 */
package com.cylanix.android.awwebview.idscan

import android.content.Context
import android.content.Intent
import com.cylanix.android.awonfido.AWOnfidoDocType
import com.cylanix.android.awonfido.AWOnfidoResultType
import com.cylanix.android.awonfido.IAWOnfido
import com.cylanix.android.awonfido.IAWOnfidoDocTypeParser
import com.cylanix.android.awonfido.IAWOnfidoNavigationCallback
import com.cylanix.android.awonfido.IAWOnfidoResultCallback
import com.cylanix.android.awwebview.IAWWebView
import com.cylanix.android.awwebview.IConfigProvider
import java.lang.ref.WeakReference
import org.json.JSONObject

internal class AWOnfidoUseCase(
    context: Context,
    private val webView: WeakReference<IAWWebView>,
    private val onfido: IAWOnfido,
    private val onfidoDocumentTypeParser: IAWOnfidoDocTypeParser,
    private val configProvider: IConfigProvider
) : IAWOnfidoUseCase, IAWOnfidoResultCallback, IAWOnfidoNavigationCallback {

    private val weakContext = WeakReference(context)

    init {
        onfido.resultCallback = this
        onfido.navigationCallback = this
    }

    override fun launchIdScan(
        token: String,
        document: String,
        faceCapture: String
    ) {
        // Scanning proceeds when the config is missing or idScanEnabled is true or null; only an
        // explicit false disables it.
        if (configProvider.config?.idScanEnabled != false) {
            // If the context has been collected, nothing is reported to the page; a document
            // string the parser rejects reports UnsupportedDocument.
            weakContext.get()?.let { context: Context ->
                onfidoDocumentTypeParser.parse(document)?.let { type: AWOnfidoDocType ->
                    onfido.launchIdScan(context, token, type)
                } ?: onfidoFailure(
                    AWOnfidoResultType.UnsupportedDocument,
                    "Unrecognised Document Type"
                )
            }
        } else {
            onfidoFailure(AWOnfidoResultType.UnknownError, "ID Scan is Disabled")
        }
    }

    override fun onfidoSuccess(document: AWOnfidoDocType) {
        val scriptScore = JSONObject(
            mapOf(
                "result" to mapOf(
                    "document" to document.value
                )
            )
        )
        webView.get()?.executeJavascript("FD_AW_Wrapper.idScanSuccess($scriptScore)")
        webView.get()?.callback?.idScanResult(true)
    }

    override fun onfidoFailure(type: AWOnfidoResultType, message: String?) {
        val scriptScore = failureJson(type, message)
        webView.get()?.executeJavascript("FD_AW_Wrapper.idScanFailed($scriptScore)")
        webView.get()?.callback?.idScanResult(false)
    }

    /**
     * Builds the nested {"failure":{"type":…,"message":…}} object passed to idScanFailed.
     */
    private fun failureJson(type: AWOnfidoResultType, message: String?): JSONObject {
        val root = mapOf(
            "failure" to mapOf(
                "type" to type.value,
                "message" to message
            )
        )
        return JSONObject(root)
    }

    override fun requestStartActivity(intent: Intent) {
        webView.get()?.requestStartActivity(intent)
    }
}
