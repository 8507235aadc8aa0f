package com.cylanix.android.awsdkutils.eventbus

/**
 * interface for classes which can send events to subscribers.
 */
interface EventBus {
    /**
     * Register a subscriber to event bus, events posted on the bus will be sent to this subscriber.
     *
     * @param subscriber to listen for events
     */
    fun register(subscriber: Any)

    /**
     * deregister a subscriber from the bus.
     * @param subscriber to remove from bus, ignored if already removed
     */
    fun unregister(subscriber: Any)

    /**
     * send event to subscribers
     */
    fun post(event: Any)

    /**
     * @param subscriber an object instance
     * @return true if subscriber is registered
     */
    fun isRegistered(subscriber: Any): Boolean
}
