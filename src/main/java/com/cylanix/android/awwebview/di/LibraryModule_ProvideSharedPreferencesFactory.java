/*
 * Supplies Android SharedPreferences by handing a Context from its Provider to the
 * provideSharedPreferences method. Unlike the factories beside it, it draws on LibraryModule
 * rather than InstanceModule.
 */
package com.cylanix.android.awwebview.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LibraryModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final LibraryModule module;

  private final Provider<Context> contextProvider;

  public LibraryModule_ProvideSharedPreferencesFactory(LibraryModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // The Context is requested from the Provider on every get(), and the module decides which
    // preferences it returns.
    return provideSharedPreferences(module, contextProvider.get());
  }

  public static LibraryModule_ProvideSharedPreferencesFactory create(LibraryModule module,
      Provider<Context> contextProvider) {
    return new LibraryModule_ProvideSharedPreferencesFactory(module, contextProvider);
  }

  public static SharedPreferences provideSharedPreferences(LibraryModule instance,
      Context context) {
    // A null SharedPreferences from the module is reported as a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(instance.provideSharedPreferences(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
