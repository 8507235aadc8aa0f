/*
 * Turns events of one type from an EventBus into a BehaviorSubject. The constructor registers this
 * object with the bus, and the @Subscribe handler on pushes each event into the subject, so a new
 * observer first gets the latest event. create takes the class from the reified type and returns
 * only the subject.
 */
package io.reactivex

import com.cylanix.android.awsdkutils.eventbus.EventBus
import com.cylanix.android.awsdkutils.eventbus.GenericBase
import com.cylanix.android.awsdkutils.eventbus.Subscribe

import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

class SdkUtilsRxSourceSubject<T : Any> : GenericBase<T> {


    private var subject: Subject<T> = BehaviorSubject.create()

    /**
     * Binds to the EvenBus receiving all events and exposing as a observable
     * @param clazz The target class to bind to
     */
    constructor(eventBus: EventBus, clazz: Class<T>) : super(clazz) {
        eventBus.register(this)
        subject.doOnError { it.printStackTrace() }.subscribe()
    }

    companion object {

        @JvmStatic
        inline fun <reified B : Any> create(eventBus: EventBus): Subject<B> =
            SdkUtilsRxSourceSubject(eventBus, B::class.java).subject()

    }

    override fun hashCode(): Int {
        return this.subject.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        return this === other
    }

    private fun onNext(t: T) = this.subject.onNext(t)

    fun subject(): Subject<T> = this.subject

    /**
     * Before the first event the subject holds no value.
     */
    fun getValue(): T = (this.subject as BehaviorSubject<T>).getValue() as T



    @Subscribe
    fun on(event: T) {
        onNext(event)
    }

}
