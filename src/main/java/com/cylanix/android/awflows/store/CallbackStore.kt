package com.cylanix.android.awflows.store

import com.cylanix.android.awflows.IAWFlowsCallback

/**
 * Holds the callback strongly: callers hand in an object they keep no other reference to, so a
 * weak reference would lose it to the garbage collector.
 */
internal class CallbackStore : ICallbackStore {
    private var callbackReference: IAWFlowsCallback? = null

    override val callback: IAWFlowsCallback?
        get() = callbackReference

    override fun setCallback(callback: IAWFlowsCallback) {
        callbackReference = callback
    }
}
