package com.cylanix.android.awsdkutils.arch.bus

/**
 * An event class with this annotation is posted on the caller's thread, not queued.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class PostImmediately
