package com.cylanix.android.awsdkutils.eventbus

/**
 * Interface for getting dispatchers for a given thread type
 */
interface ThreadDispatchers {

    /**
     * Returns the appropriate dispatcher for the requested thread type
     */
    fun get(type: ThreadType): ThreadDispatcher
}
