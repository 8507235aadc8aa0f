/*
 * Assembles an IEncryptionManager through
 * EncryptionLibraryModule.providerSimpleKeyEncryptionManager from an ICipherProvider and an
 * ISecureStorageProvider. Each get resolves both from the Providers fixed at construction, calls
 * the module with them, and null-checks the manager. This factory stores no result, so a get call
 * yields a new manager unless the module or the supplying Providers reuse objects.
 */
package com.cylanix.android.awencryption.di;

import com.cylanix.android.awencryption.ICipherProvider;
import com.cylanix.android.awencryption.IEncryptionManager;
import com.cylanix.android.awencryption.ISecureStorageProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EncryptionLibraryModule_ProviderSimpleKeyEncryptionManagerFactory implements Factory<IEncryptionManager> {
  private final EncryptionLibraryModule module;

  /**
   * Yields ICipherProvider objects; which cipher provider arrives depends on how the component
   * wires this Provider, since the type alone does not pick one.
   */
  private final Provider<ICipherProvider> cipherProvider;

  /**
   * Fetched on every get alongside the cipher provider.
   */
  private final Provider<ISecureStorageProvider> storageProvider;

  public EncryptionLibraryModule_ProviderSimpleKeyEncryptionManagerFactory(
      EncryptionLibraryModule module, Provider<ICipherProvider> cipherProvider,
      Provider<ISecureStorageProvider> storageProvider) {
    this.module = module;
    this.cipherProvider = cipherProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public IEncryptionManager get() {
    // Arguments are evaluated from left to right, so the cipher provider is resolved before
    // storage, and a failure in the first skips the second.
    return providerSimpleKeyEncryptionManager(module, cipherProvider.get(), storageProvider.get());
  }

  public static EncryptionLibraryModule_ProviderSimpleKeyEncryptionManagerFactory create(
      EncryptionLibraryModule module, Provider<ICipherProvider> cipherProvider,
      Provider<ISecureStorageProvider> storageProvider) {
    return new EncryptionLibraryModule_ProviderSimpleKeyEncryptionManagerFactory(module, cipherProvider, storageProvider);
  }

  public static IEncryptionManager providerSimpleKeyEncryptionManager(
      EncryptionLibraryModule instance, ICipherProvider cipherProvider,
      ISecureStorageProvider storageProvider) {
    // A null manager from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.providerSimpleKeyEncryptionManager(cipherProvider, storageProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
