/*
 * Produces an IKeyGenerator by passing an IKeyGeneratorHelper into
 * EncryptionLibraryModule.provideBioKeyGenerator and null-checking the result. The helper comes
 * from a Provider held since construction and is fetched again on every get. The output type
 * matches the Provider<IKeyGenerator> that this package's cipher factories accept.
 */
package com.cylanix.android.awencryption.di;

import com.cylanix.android.awencryption.IKeyGenerator;
import com.cylanix.android.awencryption.IKeyGeneratorHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EncryptionLibraryModule_ProvideBioKeyGeneratorFactory implements Factory<IKeyGenerator> {
  private final EncryptionLibraryModule module;

  /**
   * Held as a Provider rather than a helper, so each get can receive a different helper if the
   * supplier hands out new ones.
   */
  private final Provider<IKeyGeneratorHelper> keyGeneratorHelperProvider;

  public EncryptionLibraryModule_ProvideBioKeyGeneratorFactory(EncryptionLibraryModule module,
      Provider<IKeyGeneratorHelper> keyGeneratorHelperProvider) {
    this.module = module;
    this.keyGeneratorHelperProvider = keyGeneratorHelperProvider;
  }

  @Override
  public IKeyGenerator get() {
    // Two steps per call: obtain the helper, then let the module build the generator from it.
    return provideBioKeyGenerator(module, keyGeneratorHelperProvider.get());
  }

  public static EncryptionLibraryModule_ProvideBioKeyGeneratorFactory create(
      EncryptionLibraryModule module, Provider<IKeyGeneratorHelper> keyGeneratorHelperProvider) {
    return new EncryptionLibraryModule_ProvideBioKeyGeneratorFactory(module, keyGeneratorHelperProvider);
  }

  public static IKeyGenerator provideBioKeyGenerator(EncryptionLibraryModule instance,
      IKeyGeneratorHelper keyGeneratorHelper) {
    // A null generator from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideBioKeyGenerator(keyGeneratorHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
