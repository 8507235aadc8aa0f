/*
 * Forwards every EventBus call unchanged to the wrapped bus; open, so subclasses override only the
 * calls they alter.
 */
package com.cylanix.android.awsdkutils.eventbus

open class BusAdapter(private val parent: EventBus) : EventBus {
    override fun post(event: Any) = parent.post(event)

    override fun register(subscriber: Any) = parent.register(subscriber)

    override fun unregister(subscriber: Any) = parent.unregister(subscriber)

    override fun isRegistered(subscriber: Any) = parent.isRegistered(subscriber)
}
