/*
 * Produces an IKeyGenerator from EncryptionLibraryModule.provideSimpleKeyGenerator, feeding it an
 * IKeyGeneratorHelper taken from a Provider on every get. Besides get, the static
 * provideSimpleKeyGenerator lets code build a generator from a module and a helper it already
 * holds. Either route goes through the same null check.
 */
package com.cylanix.android.awencryption.di;

import com.cylanix.android.awencryption.IKeyGenerator;
import com.cylanix.android.awencryption.IKeyGeneratorHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EncryptionLibraryModule_ProvideSimpleKeyGeneratorFactory implements Factory<IKeyGenerator> {
  private final EncryptionLibraryModule module;

  /**
   * Queried on each get rather than once at construction, so the helper's lifetime is set by the
   * Provider's supplier.
   */
  private final Provider<IKeyGeneratorHelper> keyGeneratorHelperProvider;

  public EncryptionLibraryModule_ProvideSimpleKeyGeneratorFactory(EncryptionLibraryModule module,
      Provider<IKeyGeneratorHelper> keyGeneratorHelperProvider) {
    this.module = module;
    this.keyGeneratorHelperProvider = keyGeneratorHelperProvider;
  }

  @Override
  public IKeyGenerator get() {
    // The helper is resolved before the module method runs, so a failure there means the module is
    // never called.
    return provideSimpleKeyGenerator(module, keyGeneratorHelperProvider.get());
  }

  public static EncryptionLibraryModule_ProvideSimpleKeyGeneratorFactory create(
      EncryptionLibraryModule module, Provider<IKeyGeneratorHelper> keyGeneratorHelperProvider) {
    return new EncryptionLibraryModule_ProvideSimpleKeyGeneratorFactory(module, keyGeneratorHelperProvider);
  }

  public static IKeyGenerator provideSimpleKeyGenerator(EncryptionLibraryModule instance,
      IKeyGeneratorHelper keyGeneratorHelper) {
    // A null generator from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideSimpleKeyGenerator(keyGeneratorHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
