package com.cylanix.android.awsdkutils.eventbus

/**
 * Used for generating unique future posts, do not supply same instance
 * of future post to different future events
 *
 */
fun interface FutureFactory {
    /**
     * creates a future post with a unique ID
     */
    fun newFuture(): FuturePost
}
