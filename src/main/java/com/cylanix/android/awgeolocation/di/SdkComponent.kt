/*
 * Dagger component that combines the SDK, VelveTec and event-bus modules under SdkScope to inject
 * AWGeolocation.
 */
package com.cylanix.android.awgeolocation.di

import com.cylanix.android.awgeolocation.AWGeolocation

import dagger.Component

@SdkScope
@Component(modules = [SdkModule::class, VelveTecModule::class, EventBusModule::class])
interface SdkComponent {
    fun inject(geolocation: AWGeolocation)
}
