/*
 * Supplies the IKeyGeneratorHelper binding by passing IAlgorithmParameters, fetched from a
 * Provider, into EncryptionLibraryModule.providerKeyGeneratorHelper. Within this package it is the
 * link between the parameters binding and the three key-generator factories, which each take a
 * Provider<IKeyGeneratorHelper>. A get call therefore resolves the parameters first, then builds
 * the helper, and checks it for null.
 */
package com.cylanix.android.awencryption.di;

import com.cylanix.android.awencryption.IAlgorithmParameters;
import com.cylanix.android.awencryption.IKeyGeneratorHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EncryptionLibraryModule_ProviderKeyGeneratorHelperFactory implements Factory<IKeyGeneratorHelper> {
  private final EncryptionLibraryModule module;

  /**
   * Asked on each get, so the helper always receives whatever parameters object the supplier
   * currently returns.
   */
  private final Provider<IAlgorithmParameters> algorithmParametersProvider;

  public EncryptionLibraryModule_ProviderKeyGeneratorHelperFactory(EncryptionLibraryModule module,
      Provider<IAlgorithmParameters> algorithmParametersProvider) {
    this.module = module;
    this.algorithmParametersProvider = algorithmParametersProvider;
  }

  @Override
  public IKeyGeneratorHelper get() {
    // The parameters are resolved before the module call, so an error there means no helper is
    // built.
    return providerKeyGeneratorHelper(module, algorithmParametersProvider.get());
  }

  public static EncryptionLibraryModule_ProviderKeyGeneratorHelperFactory create(
      EncryptionLibraryModule module, Provider<IAlgorithmParameters> algorithmParametersProvider) {
    return new EncryptionLibraryModule_ProviderKeyGeneratorHelperFactory(module, algorithmParametersProvider);
  }

  public static IKeyGeneratorHelper providerKeyGeneratorHelper(EncryptionLibraryModule instance,
      IAlgorithmParameters algorithmParameters) {
    // A null helper from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.providerKeyGeneratorHelper(algorithmParameters), "Cannot return null from a non-@Nullable @Provides method");
  }
}
