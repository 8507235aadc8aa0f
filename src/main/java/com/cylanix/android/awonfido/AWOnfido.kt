/*
 * Lazily created singleton entry point for Onfido ID scans, delegating launches to an
 * AWOnfidoManager that builds AWOnfidoActivity intents. The result callback is stored on the
 * shared AWOnfidoResultListener, which both the manager and the activity report to.
 */
package com.cylanix.android.awonfido

import android.content.Context
import java.lang.ref.WeakReference

internal class AWOnfido : IAWOnfido {
    companion object {
        val instance : IAWOnfido by lazy {
            AWOnfido()
        }
    }

    private val manager : IAWOnfidoManager = AWOnfidoManager(AWOnfidoActivity.Companion::buildIntent)

    override var navigationCallback: IAWOnfidoNavigationCallback?
        get() = manager.navigationCallback
        set(value) {
            manager.navigationCallback = value
        }

    override var resultCallback: IAWOnfidoResultCallback?
        get() = AWOnfidoResultListener.resultCallback
        set(value) {
            AWOnfidoResultListener.resultCallback = value
        }

    override fun launchIdScan(context: Context, token: String, document: AWOnfidoDocType) {
        // Weak wrapping keeps the manager from holding the context strongly.
        manager.launchIdScan(WeakReference(context), token, document)
    }
}
