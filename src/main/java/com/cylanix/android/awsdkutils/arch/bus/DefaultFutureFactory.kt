/*
 * FutureFactory that returns a new FuturePost on every call, so no state is shared between calls.
 */
package com.cylanix.android.awsdkutils.arch.bus

import com.cylanix.android.awsdkutils.eventbus.FutureFactory
import com.cylanix.android.awsdkutils.eventbus.FuturePost

class DefaultFutureFactory: FutureFactory {
    override fun newFuture(): FuturePost {
        return FuturePost()
    }
}
