/*
 * Dagger scope: each binding marked with it is created once per component.
 */
package com.cylanix.android.awgeolocation.di

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.RUNTIME)
@Scope
annotation class SdkScope
