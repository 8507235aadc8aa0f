/*
 * Supplies IAppStateProvider instances: get() obtains an IKeyValueStoreManager from
 * sharedPrefStoreProvider, passes it to SdkModule.providesAppStateProvider and rejects a null
 * result. Nothing is cached here, so every get() repeats both the provider lookup and the module
 * call.
 */
package com.cylanix.android.awgeolocation.di;

import com.cylanix.android.awgeolocation.permissions.IAppStateProvider;
import com.cylanix.android.awgeolocation.store.IKeyValueStoreManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SdkModule_ProvidesAppStateProviderFactory implements Factory<IAppStateProvider> {
  private final SdkModule module;

  /**
   * Source of the key-value store passed into the module method; it is queried on every get().
   */
  private final Provider<IKeyValueStoreManager> sharedPrefStoreProvider;

  public SdkModule_ProvidesAppStateProviderFactory(SdkModule module,
      Provider<IKeyValueStoreManager> sharedPrefStoreProvider) {
    this.module = module;
    this.sharedPrefStoreProvider = sharedPrefStoreProvider;
  }

  @Override
  public IAppStateProvider get() {
    return providesAppStateProvider(module, sharedPrefStoreProvider.get());
  }

  public static SdkModule_ProvidesAppStateProviderFactory create(SdkModule module,
      Provider<IKeyValueStoreManager> sharedPrefStoreProvider) {
    return new SdkModule_ProvidesAppStateProviderFactory(module, sharedPrefStoreProvider);
  }

  /**
   * Static entry point for callers that already hold the store, usable without a factory instance;
   * it throws NullPointerException on a null module result.
   */
  public static IAppStateProvider providesAppStateProvider(SdkModule instance,
      IKeyValueStoreManager sharedPrefStore) {
    return Preconditions.checkNotNullFromProvides(instance.providesAppStateProvider(sharedPrefStore));
  }
}
