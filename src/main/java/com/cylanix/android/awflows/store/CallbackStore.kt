package com.cylanix.android.awflows.store

import com.cylanix.android.awflows.IAWFlowsCallback
import java.lang.ref.WeakReference

/**
 * Holds the callback weakly, so this store never keeps the caller alive. Reads return null once it
 * is collected.
 */
internal class CallbackStore : ICallbackStore {
    private var callbackReference: WeakReference<IAWFlowsCallback> = WeakReference(null)

    override val callback: IAWFlowsCallback?
        get() = callbackReference.get()

    override fun setCallback(callback: IAWFlowsCallback) {
        callbackReference = WeakReference(callback)
    }
}
