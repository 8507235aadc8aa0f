/*
 * Builds an ICipherProvider through EncryptionLibraryModule.provideUserAuthCipher. On each get it
 * asks the stored Provider for an IKeyGenerator and passes it in. The module reference and
 * Provider never change after construction, so repeated get calls differ only in what the Provider
 * and module return.
 */
package com.cylanix.android.awencryption.di;

import com.cylanix.android.awencryption.ICipherProvider;
import com.cylanix.android.awencryption.IKeyGenerator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EncryptionLibraryModule_ProvideUserAuthCipherFactory implements Factory<ICipherProvider> {
  private final EncryptionLibraryModule module;

  /**
   * Asked once per get, so no generator is kept in this factory between calls.
   */
  private final Provider<IKeyGenerator> keyGeneratorProvider;

  public EncryptionLibraryModule_ProvideUserAuthCipherFactory(EncryptionLibraryModule module,
      Provider<IKeyGenerator> keyGeneratorProvider) {
    this.module = module;
    this.keyGeneratorProvider = keyGeneratorProvider;
  }

  @Override
  public ICipherProvider get() {
    // The generator is resolved first, and an error while resolving it is thrown before the module
    // is called.
    return provideUserAuthCipher(module, keyGeneratorProvider.get());
  }

  public static EncryptionLibraryModule_ProvideUserAuthCipherFactory create(
      EncryptionLibraryModule module, Provider<IKeyGenerator> keyGeneratorProvider) {
    return new EncryptionLibraryModule_ProvideUserAuthCipherFactory(module, keyGeneratorProvider);
  }

  public static ICipherProvider provideUserAuthCipher(EncryptionLibraryModule instance,
      IKeyGenerator keyGenerator) {
    // A null cipher provider from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideUserAuthCipher(keyGenerator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
