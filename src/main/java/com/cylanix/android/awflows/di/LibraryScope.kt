/*
 * Dagger scope annotation for bindings kept once per library component.
 */
package com.cylanix.android.awflows.di

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class LibraryScope
