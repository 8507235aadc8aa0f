/*
 * Library-wide Dagger graph built from LibraryModule and SubcomponentModules. It injects AWFlows
 * and hands out builders for view subcomponents.
 */
package com.cylanix.android.awflows.di

import com.cylanix.android.awflows.AWFlows
import dagger.Component

@LibraryScope
@Component(
    modules = [
        LibraryModule::class,
        SubcomponentModules::class
    ]
)
internal interface LibraryComponent {
    fun inject(awFlows: AWFlows)
    fun viewSubcomponent(): ViewSubcomponent.Builder
}
