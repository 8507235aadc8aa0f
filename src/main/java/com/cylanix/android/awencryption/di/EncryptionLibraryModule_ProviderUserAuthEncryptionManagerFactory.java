/*
 * Assembles an IEncryptionManager through
 * EncryptionLibraryModule.providerUserAuthEncryptionManager, combining an ICipherProvider with an
 * ISecureStorageProvider. On each get both are drawn from the Providers given at construction,
 * handed to the module, and the result is checked for null. The static
 * providerUserAuthEncryptionManager offers the same path to callers that already hold both parts.
 */
package com.cylanix.android.awencryption.di;

import com.cylanix.android.awencryption.ICipherProvider;
import com.cylanix.android.awencryption.IEncryptionManager;
import com.cylanix.android.awencryption.ISecureStorageProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EncryptionLibraryModule_ProviderUserAuthEncryptionManagerFactory implements Factory<IEncryptionManager> {
  private final EncryptionLibraryModule module;

  /**
   * A Provider of cipher providers; get returns an ICipherProvider to pass into the manager.
   */
  private final Provider<ICipherProvider> cipherProvider;

  /**
   * Fetched on every get, so this factory never caches a storage object.
   */
  private final Provider<ISecureStorageProvider> storageProvider;

  public EncryptionLibraryModule_ProviderUserAuthEncryptionManagerFactory(
      EncryptionLibraryModule module, Provider<ICipherProvider> cipherProvider,
      Provider<ISecureStorageProvider> storageProvider) {
    this.module = module;
    this.cipherProvider = cipherProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public IEncryptionManager get() {
    // The cipher provider is fetched before storage because Java evaluates arguments from left to
    // right, so an exception from it leaves storage unresolved.
    return providerUserAuthEncryptionManager(module, cipherProvider.get(), storageProvider.get());
  }

  public static EncryptionLibraryModule_ProviderUserAuthEncryptionManagerFactory create(
      EncryptionLibraryModule module, Provider<ICipherProvider> cipherProvider,
      Provider<ISecureStorageProvider> storageProvider) {
    return new EncryptionLibraryModule_ProviderUserAuthEncryptionManagerFactory(module, cipherProvider, storageProvider);
  }

  public static IEncryptionManager providerUserAuthEncryptionManager(
      EncryptionLibraryModule instance, ICipherProvider cipherProvider,
      ISecureStorageProvider storageProvider) {
    // A null manager from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.providerUserAuthEncryptionManager(cipherProvider, storageProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
