/*
 * Supplies the IAlgorithmParameters binding by calling
 * EncryptionLibraryModule.provideAlgorithmParameters and refusing a null result. A component can
 * hold an instance made by create and call get, or call the static provideAlgorithmParameters with
 * a module instead.
 */
package com.cylanix.android.awencryption.di;

import com.cylanix.android.awencryption.IAlgorithmParameters;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EncryptionLibraryModule_ProvideAlgorithmParametersFactory implements Factory<IAlgorithmParameters> {
  private final EncryptionLibraryModule module;

  public EncryptionLibraryModule_ProvideAlgorithmParametersFactory(EncryptionLibraryModule module) {
    this.module = module;
  }

  @Override
  public IAlgorithmParameters get() {
    // Each call asks the module again, so whether one parameters object is reused depends only on
    // what the module method returns.
    return provideAlgorithmParameters(module);
  }

  public static EncryptionLibraryModule_ProvideAlgorithmParametersFactory create(
      EncryptionLibraryModule module) {
    return new EncryptionLibraryModule_ProvideAlgorithmParametersFactory(module);
  }

  public static IAlgorithmParameters provideAlgorithmParameters(EncryptionLibraryModule instance) {
    // If the module returns null, Preconditions.checkNotNull throws a NullPointerException with
    // this message.
    return Preconditions.checkNotNull(
        instance.provideAlgorithmParameters(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
