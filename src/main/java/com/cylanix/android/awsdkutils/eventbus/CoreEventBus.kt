/*
 * Delivers posted events to subscriber methods keyed by the event's identifier, using two maps
 * that register and unregister keep in step: one from type to its subscriptions, one from
 * subscriber to the types it joined. post hands each subscription to the dispatcher chosen for its
 * thread type, and falls back to a NoSubscriberEvent when nobody listens. Exceptions thrown by a
 * subscriber method go to the InvocationExceptionHandler.
 */
package com.cylanix.android.awsdkutils.eventbus

import com.google.common.collect.Lists
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class CoreEventBus(
    private val dispatchers: ThreadDispatchers,
    internal val handler: InvocationExceptionHandler) : EventBus {

    companion object {
        internal val TAG = CoreEventBus::class.java.simpleName
    }

    private val subsForType = ConcurrentHashMap<FDType, MutableList<Subscription>>()
    private val typesForSub = ConcurrentHashMap<Any, MutableList<FDType>>()

    override fun post(event: Any)  {
        Log.get()?.d(TAG, "Post $event")
        val eventType = event.eventIdentifier()

        var thisPostHadSubscribers = false
        subsForType.get(eventType)?.let { myList ->
            val copy = Lists.newArrayList(myList)
            copy.forEach { sub ->
                thisPostHadSubscribers = true
                sub.dispatcher.execute(Runnable { sub.invoke(event) })
            }
        }
        // The type check stops recursion: a NoSubscriberEvent with no listeners is dropped instead
        // of being wrapped again.
        if (!thisPostHadSubscribers && event !is NoSubscriberEvent) {
            post(NoSubscriberEvent(event))
        }
    }


    /**
     * Rounds to a whole number with grouping; in an English locale 12345.6f becomes 12,346.
     */
    fun Float.format() : String = String.format("%,.0f", this)

    override fun register(subscriber: Any) {
        val pre = System.nanoTime()
        registerInternal(subscriber)
        val post = System.nanoTime()
        Log.get()?.v(TAG, "Regi (nano=${(post-pre).toFloat().format()} - $subscriber")
    }

    private fun registerInternal(subscriber: Any) {
        if (isRegistered(subscriber)) {
            return
        }
        val subs = ArrayList<FDType>()

        val eventSubs = subscriber.subscribedMethods()

        // Stored before the loop and filled through the same reference, so isRegistered is already
        // true while methods are being added.
        typesForSub[subscriber] = subs

        eventSubs.forEach { methodMetaData ->
            val eventType = methodMetaData.argType
            val updatedSubs = subsForType.getOrPut(eventType) { CopyOnWriteArrayList<Subscription>() }

            updatedSubs.add(
                Subscription(
                    subscriber,
                    methodMetaData.method,
                    dispatchers.get(methodMetaData.threadType)
                )
            )
            // Two methods for one type add the type twice; unregister then removes one matching
            // subscription per entry, so both go.
            subs.add(eventType)
        }
    }

    override fun unregister(subscriber: Any) {
        Log.get()?.v(TAG, "Unrg $subscriber")

        typesForSub.remove(subscriber)?.let { eventTypes ->
            eventTypes.forEach { fdType ->
                val subscriptions = subsForType[fdType]
                val sub = subscriptions?.find { subscription -> subscription.target == subscriber }
                sub?.let { subcription ->
                    subscriptions.remove(subcription)
                }
            }
        }
    }

    override fun isRegistered(subscriber: Any) = typesForSub[subscriber] != null

    private fun Subscription.invoke(event: Any) = try {
        method(target, event)
    } catch (e: Exception) {
        handler.handle(e)
    }
}
