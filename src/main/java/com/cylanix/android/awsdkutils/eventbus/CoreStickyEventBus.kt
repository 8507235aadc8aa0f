/*
 * Keeps the last event seen for each event key and replays it to subscribers that register through
 * registerSticky. postSticky stores every event, and post stores only events whose class has
 * PersistSticky, before handing the event to the wrapped bus. registerSticky first registers the
 * subscriber for live events, then hands each matching stored event to that method's dispatcher.
 * Stored events stay until removeStickyEvent drops them.
 */
package com.cylanix.android.awsdkutils.eventbus

import java.util.HashMap

internal class CoreStickyEventBus(bus: EventBus, private val dispatchers: ThreadDispatchers,
                                  private val handler: InvocationExceptionHandler) :
    BusAdapter(bus), StickyEventBus {
    /**
     * Keyed by eventIdentifier, so a later event with the same key replaces the earlier one.
     */
    private val stickies = HashMap<FDType, Any>()

    override fun postSticky(event: Any) {
        Log.get()?.d(CoreEventBus.TAG, "PersistingEventSticky $event")
        stickies[event.eventIdentifier()] = event
        Log.get()?.d(CoreEventBus.TAG,"Stik $event")
        // For PersistSticky classes post stores the same event a second time under the same key.
        post(event)
    }

    override fun post(event: Any) {
        if(event::class.java.isAnnotationPresent(PersistSticky::class.java)) {
            Log.get()?.d(CoreEventBus.TAG, "PersistingEventSticky $event")
            stickies[event.eventIdentifier()] = event
        }
        super.post(event)
    }

    override fun <T : Any> getStickyEvent(clazz: Class<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return stickies[FDType(clazz)] as? T
    }

    override fun registerSticky(subscriber: Any) {
        Log.get()?.v(CoreEventBus.TAG, "Regi Stik $subscriber")
        register(subscriber)
        // Each method whose argType equals a stored key gets that event, so one event can reach
        // several methods.
        subscriber.subscribedMethods().forEach {
            val stickyEvent = stickies[it.argType]
            if(stickyEvent != null) {
                // deliver the stored sticky event to the new subscriber on its requested thread
                dispatchers.get(it.threadType).execute {
                    try {
                        it.method(subscriber, stickyEvent)
                    } catch (e: Exception) {
                        // Failures go to handler, not to the dispatcher thread.
                        handler.handle(e)
                    }
                }
            }
        }
    }

    override fun removeStickyEvent(clazz: Class<*>) {
        Log.get()?.d(CoreEventBus.TAG,"Rm Stik ${clazz.simpleName}")
        stickies.remove(FDType(clazz))
    }
}
