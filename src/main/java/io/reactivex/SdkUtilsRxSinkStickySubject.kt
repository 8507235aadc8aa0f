/*
 * Subject that reposts its items as sticky events, changing only the parent's publishing step.
 */
package io.reactivex

import com.cylanix.android.awsdkutils.eventbus.EventBus
import com.cylanix.android.awsdkutils.eventbus.StickyEventBus

import io.reactivex.subjects.Subject

class SdkUtilsRxSinkStickySubject<T : Any> : SdkUtilsRxSinkSubject<T> {


    constructor(eventBus: StickyEventBus) : super(eventBus)


    companion object {
        @JvmStatic
        fun <B : Any> create(eventBus: StickyEventBus): Subject<B> = SdkUtilsRxSinkStickySubject(eventBus)
    }


    override fun publish(eventBus: EventBus) {
        // The cast relies on the bus being a StickyEventBus, including one passed to reset.
        subject.subscribe { eventBus.let { it as StickyEventBus }.postSticky(it) }
    }


}
