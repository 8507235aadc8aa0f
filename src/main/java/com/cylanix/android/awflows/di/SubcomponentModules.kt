/*
 * Declares ViewSubcomponent as a child of components including this module.
 */
package com.cylanix.android.awflows.di

import dagger.Module

@Module(
    subcomponents = [
        ViewSubcomponent::class
    ]
)
class SubcomponentModules
