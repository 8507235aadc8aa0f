/*
 * Supplies IAWSecureStorage to Dagger. Each get() pulls a fresh ISecureStorageProvider from the
 * injected Provider and passes it, with the module, to the static providesAWSecureStorage. That
 * helper delegates to LibraryModule and turns a null result into a NullPointerException.
 */
package com.cylanix.android.awwebview.di;

import com.cylanix.android.awencryption.ISecureStorageProvider;
import com.cylanix.android.awwebview.securestorage.IAWSecureStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LibraryModule_ProvidesAWSecureStorageFactory implements Factory<IAWSecureStorage> {
    private final LibraryModule module;

    /**
     * Read on every get(), so this factory keeps no storage provider between calls.
     */
    private final Provider<ISecureStorageProvider> storageProvider;

    public LibraryModule_ProvidesAWSecureStorageFactory(
            LibraryModule module,
            Provider<ISecureStorageProvider> storageProvider) {
        this.module = module;
        this.storageProvider = storageProvider;
    }

    @Override
    public IAWSecureStorage get() {
        return providesAWSecureStorage(module, storageProvider.get());
    }

    public static LibraryModule_ProvidesAWSecureStorageFactory create(
            LibraryModule module,
            Provider<ISecureStorageProvider> storageProvider) {
        return new LibraryModule_ProvidesAWSecureStorageFactory(module, storageProvider);
    }

    /**
     * Usable without a factory instance when the caller already holds a storage provider. The
     * module result passes through Preconditions.checkNotNull before it is returned.
     */
    public static IAWSecureStorage providesAWSecureStorage(LibraryModule instance,
                                                           ISecureStorageProvider storageProvider) {
        return Preconditions.checkNotNull(
                instance.providesAWSecureStorage(storageProvider),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
