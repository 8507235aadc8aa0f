package com.cylanix.android.awsdkutils.eventbus

/**
 * Interface for handling dispatching runnables
 */
interface ThreadDispatcher {
    /**
     * Dispatches the given runnable
     */
    fun execute(runnable: Runnable)
}
