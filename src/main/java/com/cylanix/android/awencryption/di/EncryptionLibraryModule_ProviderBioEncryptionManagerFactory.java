/*
 * Assembles an IEncryptionManager from two injected parts, an ICipherProvider and an
 * ISecureStorageProvider, through EncryptionLibraryModule.providerBioEncryptionManager. On each
 * get both parts are pulled from their Providers and passed to the module, and the manager it
 * returns is null-checked. The static providerBioEncryptionManager lets callers that already hold
 * both parts skip the Providers.
 */
package com.cylanix.android.awencryption.di;

import com.cylanix.android.awencryption.ICipherProvider;
import com.cylanix.android.awencryption.IEncryptionManager;
import com.cylanix.android.awencryption.ISecureStorageProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EncryptionLibraryModule_ProviderBioEncryptionManagerFactory implements Factory<IEncryptionManager> {
  private final EncryptionLibraryModule module;

  /**
   * This is a Provider that yields ICipherProvider objects, which are themselves cipher providers,
   * so get here returns the cipher provider, not a cipher.
   */
  private final Provider<ICipherProvider> cipherProvider;

  /**
   * Also resolved on every get, so the storage object's lifetime is set by its supplier.
   */
  private final Provider<ISecureStorageProvider> storageProvider;

  public EncryptionLibraryModule_ProviderBioEncryptionManagerFactory(EncryptionLibraryModule module,
      Provider<ICipherProvider> cipherProvider, Provider<ISecureStorageProvider> storageProvider) {
    this.module = module;
    this.cipherProvider = cipherProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public IEncryptionManager get() {
    // Java evaluates arguments from left to right, so the cipher provider is fetched before
    // storage, and an exception from the first stops the second from being resolved.
    return providerBioEncryptionManager(module, cipherProvider.get(), storageProvider.get());
  }

  public static EncryptionLibraryModule_ProviderBioEncryptionManagerFactory create(
      EncryptionLibraryModule module, Provider<ICipherProvider> cipherProvider,
      Provider<ISecureStorageProvider> storageProvider) {
    return new EncryptionLibraryModule_ProviderBioEncryptionManagerFactory(module, cipherProvider, storageProvider);
  }

  public static IEncryptionManager providerBioEncryptionManager(EncryptionLibraryModule instance,
      ICipherProvider cipherProvider, ISecureStorageProvider storageProvider) {
    // A null manager from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.providerBioEncryptionManager(cipherProvider, storageProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
