package com.cylanix.android.awsdkutils.eventbus

import kotlin.reflect.KClass

/**
 * Marks a public method taking one event parameter as a subscriber. [thread] picks the dispatcher
 * it runs on; [genericClass] gives the generic half of the key for [GenericBase] events.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class Subscribe(
    val thread: ThreadType = ThreadType.Current,
    val genericClass: KClass<*> = UndefinedGeneric::class
)
