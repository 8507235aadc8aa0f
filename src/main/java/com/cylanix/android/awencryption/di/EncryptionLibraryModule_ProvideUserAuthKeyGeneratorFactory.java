/*
 * Produces an IKeyGenerator via EncryptionLibraryModule.provideUserAuthKeyGenerator, using an
 * IKeyGeneratorHelper fetched from its Provider on each get. It mirrors the simple-key and bio
 * key-generator factories and changes only the module method it calls. Its result is null-checked
 * before reaching the Provider<IKeyGenerator> inputs of the cipher factories.
 */
package com.cylanix.android.awencryption.di;

import com.cylanix.android.awencryption.IKeyGenerator;
import com.cylanix.android.awencryption.IKeyGeneratorHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EncryptionLibraryModule_ProvideUserAuthKeyGeneratorFactory implements Factory<IKeyGenerator> {
  private final EncryptionLibraryModule module;

  /**
   * The helper is not cached here, so each get may receive a fresh helper if the supplying
   * Provider creates one per request.
   */
  private final Provider<IKeyGeneratorHelper> keyGeneratorHelperProvider;

  public EncryptionLibraryModule_ProvideUserAuthKeyGeneratorFactory(EncryptionLibraryModule module,
      Provider<IKeyGeneratorHelper> keyGeneratorHelperProvider) {
    this.module = module;
    this.keyGeneratorHelperProvider = keyGeneratorHelperProvider;
  }

  @Override
  public IKeyGenerator get() {
    // Two steps per call: resolve the helper, then let the module derive the generator from it.
    return provideUserAuthKeyGenerator(module, keyGeneratorHelperProvider.get());
  }

  public static EncryptionLibraryModule_ProvideUserAuthKeyGeneratorFactory create(
      EncryptionLibraryModule module, Provider<IKeyGeneratorHelper> keyGeneratorHelperProvider) {
    return new EncryptionLibraryModule_ProvideUserAuthKeyGeneratorFactory(module, keyGeneratorHelperProvider);
  }

  public static IKeyGenerator provideUserAuthKeyGenerator(EncryptionLibraryModule instance,
      IKeyGeneratorHelper keyGeneratorHelper) {
    // A null generator from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideUserAuthKeyGenerator(keyGeneratorHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
