/*
 * Contract for reading and replacing the current flow callback.
 */
package com.cylanix.android.awflows.store

import com.cylanix.android.awflows.IAWFlowsCallback

internal interface ICallbackStore {
    val callback: IAWFlowsCallback?
    fun setCallback(callback: IAWFlowsCallback)
}
