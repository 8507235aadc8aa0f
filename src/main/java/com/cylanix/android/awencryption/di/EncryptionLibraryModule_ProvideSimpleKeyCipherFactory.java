/*
 * Builds an ICipherProvider through EncryptionLibraryModule.provideSimpleKeyCipher. It has the
 * same shape as the bio-bound and user-auth cipher factories and differs only in which module
 * method it calls. The key generator comes from the injected Provider on each get, so this factory
 * never keeps a generator between calls.
 */
package com.cylanix.android.awencryption.di;

import com.cylanix.android.awencryption.ICipherProvider;
import com.cylanix.android.awencryption.IKeyGenerator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EncryptionLibraryModule_ProvideSimpleKeyCipherFactory implements Factory<ICipherProvider> {
  private final EncryptionLibraryModule module;

  /**
   * Typed as the plain IKeyGenerator binding, so which generator arrives here depends on how the
   * component wires this Provider.
   */
  private final Provider<IKeyGenerator> keyGeneratorProvider;

  public EncryptionLibraryModule_ProvideSimpleKeyCipherFactory(EncryptionLibraryModule module,
      Provider<IKeyGenerator> keyGeneratorProvider) {
    this.module = module;
    this.keyGeneratorProvider = keyGeneratorProvider;
  }

  @Override
  public ICipherProvider get() {
    // The generator is obtained first and then passed straight to the module, so an error while
    // resolving it stops the call before any cipher is built.
    return provideSimpleKeyCipher(module, keyGeneratorProvider.get());
  }

  public static EncryptionLibraryModule_ProvideSimpleKeyCipherFactory create(
      EncryptionLibraryModule module, Provider<IKeyGenerator> keyGeneratorProvider) {
    return new EncryptionLibraryModule_ProvideSimpleKeyCipherFactory(module, keyGeneratorProvider);
  }

  public static ICipherProvider provideSimpleKeyCipher(EncryptionLibraryModule instance,
      IKeyGenerator keyGenerator) {
    // A null result from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideSimpleKeyCipher(keyGenerator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
