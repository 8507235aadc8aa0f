/*
 * Tests the event bus chain the geolocation SDK uses. It covers delivery by type and by generic
 * class, subscriber exceptions passed to the handler, sticky events, delayed unique posts and the
 * Rx bridges. Posts are delivered on a four-thread executor, so the tests call settle() before
 * asserting.
 */
package com.cylanix.android.awsdkutils

import com.cylanix.android.awsdkutils.arch.bus.DefaultFutureFactory
import com.cylanix.android.awsdkutils.arch.bus.DefaultThreadDispatchers
import com.cylanix.android.awsdkutils.arch.bus.DispatchPostsToBackground
import com.cylanix.android.awsdkutils.eventbus.CoreEventBus
import com.cylanix.android.awsdkutils.eventbus.CoreFutureEventBus
import com.cylanix.android.awsdkutils.eventbus.CoreStickyEventBus
import com.cylanix.android.awsdkutils.eventbus.FutureEventBus
import com.cylanix.android.awsdkutils.eventbus.GenericBase
import com.cylanix.android.awsdkutils.eventbus.InvocationExceptionHandler
import com.cylanix.android.awsdkutils.eventbus.Subscribe
import com.cylanix.android.awsdkutils.eventbus.SwallowNullEventBus
import io.reactivex.SdkUtilsRxSinkSubject
import io.reactivex.SdkUtilsRxSourceSubject
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ScheduledThreadPoolExecutor

@RunWith(RobolectricTestRunner::class)
class EventBusTest {
    data class Ping(val n: Int)
    class Reply<T>(clazz: Class<T>, val value: T) : GenericBase<T>(clazz)

    private val failures = CopyOnWriteArrayList<Exception>()
    private val executor = ScheduledThreadPoolExecutor(4)

    /** The chain as the geolocation SDK builds it (EventBusModule). */
    private val bus: FutureEventBus = DefaultThreadDispatchers(executor).let { dispatchers ->
        val handler = object : InvocationExceptionHandler {
            override fun handle(e: Exception) { failures.add(e) }
        }
        /**
         * From outer to inner: null swallowing, delayed posts, background dispatch, sticky events,
         * then the core bus. All layers share one executor and one handler.
         */
        SwallowNullEventBus(CoreFutureEventBus(DispatchPostsToBackground(
            CoreStickyEventBus(CoreEventBus(dispatchers, handler), dispatchers, handler), executor),
            executor, DefaultFutureFactory()), handler)
    }

    class Listener {
        val pings = CopyOnWriteArrayList<Int>()
        val replies = CopyOnWriteArrayList<String>()

        @Subscribe
        fun on(ping: Ping) {
            pings.add(ping.n)
            // A negative ping is recorded before it throws, so both the list and the handler see
            // it.
            if (ping.n < 0) throw IllegalStateException("bad ping")
        }

        @Subscribe(genericClass = String::class)
        fun on(reply: Reply<String>) {
            replies.add(reply.value)
        }
    }

    private fun settle() {
        Thread.sleep(150)
        // Gives posts time to reach the executor, then submits an empty task and waits until it
        // has run.
        executor.submit {}.get()
    }

    @Test
    fun postsReachSubscribersByTypeAndGenericAndFailuresGoToTheHandler() {
        val listener = Listener().also(bus::register)
        bus.post(Ping(1))
        bus.post(Reply(String::class.java, "text"))
        // Its generic class is Integer, so the String subscriber doesn't receive it.
        bus.post(Reply(Int::class.javaObjectType, 2))
        bus.post(Ping(-1))
        settle()
        // Delivery runs on several threads, so the order is not fixed; the list is sorted before
        // comparing.
        assertEquals(listOf(-1, 1), listener.pings.sorted())
        assertEquals(listOf("text"), listener.replies)
        assertEquals(1, failures.size)

        bus.unregister(listener)
        bus.post(Ping(3))
        settle()
        // After unregister, Ping(3) isn't delivered, so the list still holds two pings.
        assertEquals(2, listener.pings.size)
    }

    @Test
    fun stickyEventsAreKeptAndReplayedAndUniqueFuturePostsKeepTheLast() {
        bus.postSticky(Ping(7))
        settle()
        assertEquals(Ping(7), bus.getStickyEvent(Ping::class.java))
        val late = Listener()
        // registerSticky replays the kept Ping(7) to the late listener.
        bus.registerSticky(late)
        settle()
        assertEquals(listOf(7), late.pings)

        bus.postFutureUnique(Ping(8), 100, "tag")
        // With the same tag, Ping(9) replaces Ping(8), so only 9 is delivered; Ping(10) is
        // cancelled before its 100 ms delay ends.
        bus.postFutureUnique(Ping(9), 100, "tag")
        bus.postFutureUnique(Ping(10), 100, "cancelled")
        bus.cancelFuture("cancelled")
        Thread.sleep(300)
        settle()
        assertEquals(listOf(7, 9), late.pings)
        bus.removeStickyEvent(Ping::class.java)
        assertEquals(null, bus.getStickyEvent(Ping::class.java))
    }

    @Test
    fun rxSourceAndSinkBridgeTheBus() {
        val source = SdkUtilsRxSourceSubject(bus, Ping::class.java)
        Observable.just(Ping(4)).subscribe(SdkUtilsRxSinkSubject<Ping>(bus))
        settle()
        // The sink posts Ping(4) to the bus, and the source keeps the last Ping it received.
        assertEquals(Ping(4), source.getValue())
        assertTrue(failures.isEmpty())
    }
}
