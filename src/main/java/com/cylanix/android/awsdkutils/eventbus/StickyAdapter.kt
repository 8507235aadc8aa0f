package com.cylanix.android.awsdkutils.eventbus

/**
 * subclass can pass [StickyEventBus] to override certain methods to change functionality
 * @param parent bus instance for bus to use when called
 */
open class StickyAdapter(val parent: StickyEventBus) :
    BusAdapter(parent), StickyEventBus {
    /**
     * Every call goes to parent, so stickies live in its store. Subclasses override single methods
     * to change behaviour.
     */
    override fun postSticky(event: Any) {
        parent.postSticky(event)
    }

    override fun <T : Any> getStickyEvent(clazz: Class<T>) : T? {
        return parent.getStickyEvent(clazz)
    }

    override fun registerSticky(subscriber: Any) {
        parent.registerSticky(subscriber)
    }

    override fun removeStickyEvent(clazz: Class<*>) {
        parent.removeStickyEvent(clazz)
    }
}
