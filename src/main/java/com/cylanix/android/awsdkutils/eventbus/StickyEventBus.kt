package com.cylanix.android.awsdkutils.eventbus

/**
 * interface for classes able to post sticky events (for latter subscribers receiving last
 * "sticky" event of given type).
 */
interface StickyEventBus : EventBus {
    /**
     * @param clazz event class to retrieve
     * @return sticky event of clazz, null if absent
     */
    fun <T : Any> getStickyEvent(clazz: Class<T>) : T?

    /**
     * registers subscriber and delivers any stored sticky events it subscribes to
     *
     * @param subscriber to register and receive any sticky events
     */
    fun registerSticky(subscriber: Any)

    /**
     * send event to subscribers and keep it as sticky event
     */
    fun postSticky(event: Any)

    /**
     * remove sticky event of class, if none present ignored
     */
    fun removeStickyEvent(clazz: Class<*>)
}
