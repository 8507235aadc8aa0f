/*
 * Builds one layered event bus when the module is constructed and returns that same instance as
 * EventBus, FutureEventBus and StickyEventBus. The core bus is nested inside sticky,
 * background-posting, future and null-swallowing layers. Three of those layers share one exception
 * handler that logs and reports. Each module instance builds its own bus, and the providers only
 * return it.
 */
package com.cylanix.android.awgeolocation.di

import android.os.Looper

import com.cylanix.android.awsdkutils.arch.bus.DefaultFutureFactory
import com.cylanix.android.awsdkutils.arch.bus.DefaultThreadDispatchers
import com.cylanix.android.awsdkutils.arch.bus.DispatchPostsToBackground
import com.cylanix.android.awsdkutils.arch.crash.CrashLogger
import com.cylanix.android.awsdkutils.eventbus.CoreEventBus
import com.cylanix.android.awsdkutils.eventbus.CoreFutureEventBus
import com.cylanix.android.awsdkutils.eventbus.CoreStickyEventBus
import com.cylanix.android.awsdkutils.eventbus.EventBus
import com.cylanix.android.awsdkutils.eventbus.FutureEventBus
import com.cylanix.android.awsdkutils.eventbus.InvocationExceptionHandler
import com.cylanix.android.awsdkutils.eventbus.Log
import com.cylanix.android.awsdkutils.eventbus.StickyEventBus
import com.cylanix.android.awsdkutils.eventbus.SwallowNullEventBus
import com.cylanix.android.awsdkutils.eventbus.ThreadDispatchers

import dagger.Module
import dagger.Provides

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledThreadPoolExecutor

@Module
class EventBusModule {

    /**
     * Set once in init and never replaced; every provider below returns this object.
     */
    val eventBus: FutureEventBus

    init {
        // Looper.prepare throws if the thread already has a Looper, so it is called only when none
        // exists.
        if (Looper.myLooper() == null) {
            Looper.prepare()
        }

        // Four core threads, shared by the dispatchers and the future layer. The background-post
        // layer has one thread of its own, so events reach subscribers in the order they were
        // posted and each flow step has seen the events before it.
        val executor = ScheduledThreadPoolExecutor(4)
        val dispatchers: ThreadDispatchers = DefaultThreadDispatchers(executor)

        val handler: InvocationExceptionHandler = object :
            InvocationExceptionHandler {
            // Logs the exception with its cause, then passes it to CrashLogger as non-fatal
            // instead of rethrowing it.
            override fun handle(e: Exception) {
                Log.warning("BUS", "Consumed exception $e ${e.cause}")
                CrashLogger.logNonFatalException(e)
            }
        }
        // Calls enter at the outermost SwallowNullEventBus and pass inward through the future,
        // background-post and sticky layers to CoreEventBus. Changing the nesting changes which
        // layer sees a call first.
        eventBus = SwallowNullEventBus(
            CoreFutureEventBus(
                DispatchPostsToBackground(
                    CoreStickyEventBus(
                        CoreEventBus(
                            dispatchers,
                            handler
                        ),
                        dispatchers,
                        handler
                    ),
                    Executors.newSingleThreadExecutor()
                ),
                executor,
                DefaultFutureFactory()
            ),
            handler
        )
    }

    @SdkScope
    @Provides
    fun provideEventBus(): EventBus {
        return eventBus
    }

    @SdkScope
    @Provides
    fun provideFutureEventBus(): FutureEventBus {
        return eventBus
    }

    @SdkScope
    @Provides
    fun providesStickyEventBus(): StickyEventBus {
        return eventBus
    }
}
