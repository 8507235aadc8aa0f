/*
 * Declares the library-wide graph built from LibraryModule and EncryptionLibraryModule. It exposes
 * the device wrapper, the named encryption manager, the log wrapper and the secure storage as
 * provision methods.
 */
package com.cylanix.android.awwebview.di

import com.cylanix.android.awencryption.IEncryptionManager
import com.cylanix.android.awencryption.di.EncryptionLibraryModule
import com.cylanix.android.awwebview.securestorage.IAWSecureStorage
import com.cylanix.android.awwebview.tools.IDeviceWrapper
import com.cylanix.android.awwebview.tools.ILogWrapper

import dagger.Component

import javax.inject.Named

/**
 * Top level component
 */
@LibraryScope
@Component(modules = [
    LibraryModule::class,
    EncryptionLibraryModule::class
])
internal interface LibraryComponent {
    fun provideDeviceWrapper(): IDeviceWrapper
    @Named("bio-key-generator")
    fun provideEncryptionManager(): IEncryptionManager
    fun provideLogWrapper(): ILogWrapper
    fun provideSecureStorage(): IAWSecureStorage
}
