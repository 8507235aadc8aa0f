/*
 * Builds an ICipherProvider by handing an IKeyGenerator to
 * EncryptionLibraryModule.provideBioBoundCipher. The module and the key-generator Provider are
 * fixed at construction. On each get the Provider is asked for a generator first, then the module
 * is called with it. Whether that generator is new or shared is up to whoever supplies the
 * Provider.
 */
package com.cylanix.android.awencryption.di;

import com.cylanix.android.awencryption.ICipherProvider;
import com.cylanix.android.awencryption.IKeyGenerator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EncryptionLibraryModule_ProvideBioBoundCipherFactory implements Factory<ICipherProvider> {
  private final EncryptionLibraryModule module;

  /**
   * Resolved lazily, once per get, rather than once in the constructor.
   */
  private final Provider<IKeyGenerator> keyGeneratorProvider;

  public EncryptionLibraryModule_ProvideBioBoundCipherFactory(EncryptionLibraryModule module,
      Provider<IKeyGenerator> keyGeneratorProvider) {
    this.module = module;
    this.keyGeneratorProvider = keyGeneratorProvider;
  }

  @Override
  public ICipherProvider get() {
    // The generator is fetched before the module runs, so an error while resolving it surfaces
    // here and the module is never called.
    return provideBioBoundCipher(module, keyGeneratorProvider.get());
  }

  public static EncryptionLibraryModule_ProvideBioBoundCipherFactory create(
      EncryptionLibraryModule module, Provider<IKeyGenerator> keyGeneratorProvider) {
    return new EncryptionLibraryModule_ProvideBioBoundCipherFactory(module, keyGeneratorProvider);
  }

  public static ICipherProvider provideBioBoundCipher(EncryptionLibraryModule instance,
      IKeyGenerator keyGenerator) {
    // A null cipher provider from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideBioBoundCipher(keyGenerator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
