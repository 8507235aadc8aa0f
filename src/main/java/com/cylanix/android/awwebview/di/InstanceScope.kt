package com.cylanix.android.awwebview.di

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Scope for each instance of the library
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
internal annotation class InstanceScope
