/*
 * Supplies IAuthProvider from two inputs: get() resolves the session store, then the config store,
 * and passes both to SdkModule.providesAuthProvider, whose return is checked for null. The factory
 * holds only the module and the two providers, so any sharing of instances between calls comes
 * from those providers or the module, not from this class.
 */
package com.cylanix.android.awgeolocation.di;

import com.cylanix.android.awgeolocation.config.IConfigStore;
import com.cylanix.android.awgeolocation.retrofit.IAuthProvider;
import com.cylanix.android.awgeolocation.session.IGeolocationSessionStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SdkModule_ProvidesAuthProviderFactory implements Factory<IAuthProvider> {
  private final SdkModule module;

  private final Provider<IGeolocationSessionStore> sessionStoreProvider;

  private final Provider<IConfigStore> configStoreProvider;

  public SdkModule_ProvidesAuthProviderFactory(SdkModule module,
      Provider<IGeolocationSessionStore> sessionStoreProvider,
      Provider<IConfigStore> configStoreProvider) {
    this.module = module;
    this.sessionStoreProvider = sessionStoreProvider;
    this.configStoreProvider = configStoreProvider;
  }

  @Override
  public IAuthProvider get() {
    // Java evaluates arguments left to right, so the session store is always resolved before the
    // config store; swapping the arguments changes which provider runs first.
    return providesAuthProvider(module, sessionStoreProvider.get(), configStoreProvider.get());
  }

  public static SdkModule_ProvidesAuthProviderFactory create(SdkModule module,
      Provider<IGeolocationSessionStore> sessionStoreProvider,
      Provider<IConfigStore> configStoreProvider) {
    return new SdkModule_ProvidesAuthProviderFactory(module, sessionStoreProvider, configStoreProvider);
  }

  /**
   * Applies the same null check as get(), for callers that already have both stores.
   */
  public static IAuthProvider providesAuthProvider(SdkModule instance,
      IGeolocationSessionStore sessionStore, IConfigStore configStore) {
    return Preconditions.checkNotNullFromProvides(instance.providesAuthProvider(sessionStore, configStore));
  }
}
