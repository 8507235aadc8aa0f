/*
 * Subject that passes every Observer call and query to an inner BehaviorSubject and posts each
 * item it emits to an EventBus. reset swaps in a fresh inner subject and subscribes the bus again;
 * observers attached before reset stay on the old subject.
 */
package io.reactivex

import com.cylanix.android.awsdkutils.eventbus.EventBus

import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

open class SdkUtilsRxSinkSubject<T : Any> constructor(eventBus: EventBus) : Subject<T>() {


    companion object {
        @JvmStatic
        fun <B : Any> create(eventBus: EventBus): Subject<B> = SdkUtilsRxSinkSubject(eventBus)
    }

    protected var subject: Subject<T> = BehaviorSubject.create()


    /**
     * Runs after subject is assigned, since initializers run in declaration order; overriding
     * publish methods run here before the subclass's own fields exist.
     */
    init {
        publish(eventBus)
    }

    override fun hasThrowable(): Boolean {
        return subject.hasThrowable()
    }

    override fun hasObservers(): Boolean {
        return subject.hasObservers()
    }

    override fun onComplete() {
        subject.onComplete()
    }

    override fun onSubscribe(d: Disposable) {
        subject.onSubscribe(d)
    }

    override fun onError(e: Throwable) {
        subject.onError(e)
    }

    override fun getThrowable(): Throwable? {
        return subject.throwable
    }

    override fun subscribeActual(observer: Observer<in T>?) {
        subject.subscribeActual(observer)
    }

    override fun hasComplete(): Boolean {
        return subject.hasComplete()
    }

    override fun onNext(t: T) {
        subject.onNext(t)
    }


    /**
     * Based on identity, matching equals, so the hash stays the same after reset.
     */
    override fun hashCode(): Int {
        return System.identityHashCode(this)
    }

    override fun equals(other: Any?): Boolean {
        return this === other
    }

    fun reset(eventBus: EventBus) {
        subject = BehaviorSubject.create()
        this.publish(eventBus)
    }

    /**
     * The fresh subject holds no value yet, so nothing is posted until the next onNext.
     */
    protected open fun publish(eventBus: EventBus) {
        subject.subscribe(eventBus::post)
    }

}
