/*
 * Supplies an androidx BiometricManager by passing the Context from its provider to
 * InstanceModule.providesBiometricManager. Each get calls the module again with no caching, and a
 * null result raises a NullPointerException.
 */
package com.cylanix.android.awwebview.di;

import android.content.Context;

import androidx.biometric.BiometricManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InstanceModule_ProvidesBiometricManagerFactory implements Factory<BiometricManager> {
  private final InstanceModule module;

  private final Provider<Context> contextProvider;

  public InstanceModule_ProvidesBiometricManagerFactory(InstanceModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public BiometricManager get() {
    // Asks for the context anew on every call before invoking the module.
    return providesBiometricManager(module, contextProvider.get());
  }

  public static InstanceModule_ProvidesBiometricManagerFactory create(InstanceModule module,
      Provider<Context> contextProvider) {
    // Only stores its arguments; the context provider is not queried yet.
    return new InstanceModule_ProvidesBiometricManagerFactory(module, contextProvider);
  }

  public static BiometricManager providesBiometricManager(InstanceModule instance, Context context) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.providesBiometricManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
