/*
 * Launch contract that takes the Context through a WeakReference, alongside an SDK token and a
 * document type.
 */
package com.cylanix.android.awonfido

import android.content.Context
import java.lang.ref.WeakReference

interface IAWOnfidoManager {
    var navigationCallback: IAWOnfidoNavigationCallback?

    fun launchIdScan(weakContext: WeakReference<Context>, sdkToken: String, document: AWOnfidoDocType)
}
