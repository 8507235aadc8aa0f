/*
 * Supplies ISecureStorageProvider by calling EncryptionLibraryModule.provideSecureStorage, with no
 * dependencies of its own. Each get asks the module again, so reuse of one storage object depends
 * on the module method.
 */
package com.cylanix.android.awencryption.di;

import com.cylanix.android.awencryption.ISecureStorageProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EncryptionLibraryModule_ProvideSecureStorageFactory implements Factory<ISecureStorageProvider> {
  private final EncryptionLibraryModule module;

  public EncryptionLibraryModule_ProvideSecureStorageFactory(EncryptionLibraryModule module) {
    this.module = module;
  }

  @Override
  public ISecureStorageProvider get() {
    // Delegates to the static method so that direct callers and the component share one
    // null-checked path.
    return provideSecureStorage(module);
  }

  public static EncryptionLibraryModule_ProvideSecureStorageFactory create(
      EncryptionLibraryModule module) {
    return new EncryptionLibraryModule_ProvideSecureStorageFactory(module);
  }

  public static ISecureStorageProvider provideSecureStorage(EncryptionLibraryModule instance) {
    // A null storage provider from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideSecureStorage(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
