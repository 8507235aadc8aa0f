package com.cylanix.android.awsdkutils.eventbus

/**
 * An event class with this annotation is kept as sticky by a plain post too.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class PersistSticky
