/*
 * Supplies library-lifetime bindings: the application Context, a log wrapper, the default
 * SharedPreferences, secure storage and a device wrapper. Each is scoped with LibraryScope, so a
 * component of that scope creates each binding once and shares it.
 */
package com.cylanix.android.awwebview.di

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import com.cylanix.android.awencryption.ISecureStorageProvider
import com.cylanix.android.awwebview.securestorage.AWSecureStorage
import com.cylanix.android.awwebview.securestorage.IAWSecureStorage
import com.cylanix.android.awwebview.tools.DeviceWrapper
import com.cylanix.android.awwebview.tools.IDeviceWrapper
import com.cylanix.android.awwebview.tools.ILogWrapper
import com.cylanix.android.awwebview.tools.LogWrapper

import dagger.Module
import dagger.Provides

@Module
internal class LibraryModule(
    private val applicationContext: Context
) {

    @LibraryScope
    @Provides
    fun providesApplicationContext(): Context {
        return applicationContext
    }

    @LibraryScope
    @Provides
    fun providesLogWrapper(): ILogWrapper {
        return LogWrapper()
    }

    /**
     * Uses the Context bound above, so this returns the app's default preferences file.
     */
    @LibraryScope
    @Provides
    fun provideSharedPreferences(context: Context): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(context)
    }

    /**
     * AWSecureStorage wraps whichever ISecureStorageProvider the graph supplies, the same
     * interface imported from the encryption library.
     */
    @LibraryScope
    @Provides
    fun providesAWSecureStorage(storageProvider: ISecureStorageProvider): IAWSecureStorage {
        return AWSecureStorage(storageProvider)
    }

    @LibraryScope
    @Provides
    fun providesDeviceWrapper(): IDeviceWrapper {
        return DeviceWrapper()
    }
}
