package com.cylanix.android.awwebview.di

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Scope for lifetime of the whole library
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
internal annotation class LibraryScope
