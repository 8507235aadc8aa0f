/*
 * Schedules delayed posts on a ScheduledExecutorService and keeps each pending one cancellable
 * through the FuturePost key from futureFactory. futures maps keys to scheduled tasks and drops
 * each key as its task fires; uniqueFutures maps a tag to its latest post, so a new unique post
 * replaces the old one. Fired tasks go to post or postSticky of the wrapped StickyEventBus via
 * StickyAdapter.
 */
package com.cylanix.android.awsdkutils.eventbus

import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

class CoreFutureEventBus(
    bus: StickyEventBus,
    private val executor: ScheduledExecutorService,
    private val futureFactory: FutureFactory
) : StickyAdapter(bus), FutureEventBus {

    companion object {
        const val TAG = "EventBus:EventFutures"
    }

    /**
     * Guards uniqueFutures, a plain HashMap, and wraps each change to futures; JVM monitors are
     * reentrant, so the nested synchronized calls below do not deadlock.
     */
    private val lock = Any()

    private val uniqueFutures = HashMap<String, FuturePost>()
    private val futures = ConcurrentHashMap<FuturePost, ScheduledFuture<*>>()


    override fun postFuture(event: Any, delay: Long): FuturePost {
        Log.get()?.d(TAG, "postFuture       ($delay)")

        val key = futureFactory.newFuture()
        // The task first drops its own key, so a later cancelFuture for it finds nothing, then
        // posts on the executor's thread after delay milliseconds.
        val future = executor.schedule(object : Runnable {
            override fun run() {
                synchronized(lock) {
                    val future: ScheduledFuture<*>? = futures.remove(key)
                }
                post(event)
            }
        }, delay, TimeUnit.MILLISECONDS)
        synchronized(lock) {
            futures.put(key, future)
        }
        return key
    }

    override fun postFutureUnique(o: Any, delay: Long, tag: String): FuturePost {
        Log.get()?.d(TAG, "postFutureUnique (tag=$tag, $delay)")
        // Cancel and schedule under one lock: postFutureUnique(a, 500, "x") and then, 200 ms
        // later, postFutureUnique(b, 500, "x") cancels a, so only b posts, at 700 ms.
        synchronized(lock) {
            cancelFuture(tag)
            val post = postFuture(o, delay)
            uniqueFutures[tag] = post
            return post
        }
    }

    override fun postFutureSticky(event: Any, propagationDelay: Long): FuturePost {
        Log.get()?.d(TAG, "postFutureSticky ($propagationDelay)")
        return privatePostFutureSticky(event, propagationDelay)
    }

    override fun postFutureUniqueSticky(event: Any, propagationDelay: Long, tag: String): FuturePost {
        Log.get()?.d(TAG, "postFutureUniqueSticky (tag=$tag, $propagationDelay)")
        synchronized(lock) {
            cancelFuture(tag)
            val post = privatePostFutureSticky(event, propagationDelay)
            uniqueFutures[tag] = post
            return post
        }
    }

    private fun privatePostFutureSticky(event: Any, propagationDelay: Long): FuturePost {
        val key = futureFactory.newFuture()
        val future = executor.schedule(object : Runnable {
            override fun run() {
                synchronized(lock) {
                    futures.remove(key)
                }
                postSticky(event)
            }
        }, propagationDelay, TimeUnit.MILLISECONDS)
        synchronized(lock) {
            futures.put(key, future)
        }
        return key
    }

    /**
     * Cancels any pending post for the tag, then posts at once without recording anything under
     * it.
     */
    override fun postUnique(o: Any, tag: String) {
        Log.get()?.d(TAG, "postUnique       ($tag)")
        cancelFuture(tag)
        post(o)
    }

    override fun cancelFuture(tag: String) {
        Log.get()?.d(TAG, "cancelFuture     (tag=$tag)")
        synchronized(lock) {
            // A tag stays here after its post fires; cancelling it then finds no scheduled task
            // and only drops the tag.
            val post: FuturePost? = uniqueFutures.remove(tag)
            post?.let {
                cancelFuture(it)
            }
        }
    }

    override fun cancelFuture(future: FuturePost?) {
        Log.get()?.d(TAG, "cancelFuture     (future=$future)")
        future?.let {
            synchronized(lock) {
                val scheduledFuture: ScheduledFuture<*>? = futures.remove(it)
                scheduledFuture?.let {
                    // false lets a task that has already started finish rather than interrupting
                    // it.
                    scheduledFuture.cancel(false)
                    Log.get()?.d(TAG, "cancelFuture:done($future)")
                }
            }
        }
    }

}
