/*
 * Builds an ILocationStore from a key-value store manager and an EventBus. get() resolves both
 * providers, and the static helper passes the values to SdkModule.providesLocationStore and
 * rejects a null result.
 */
package com.cylanix.android.awgeolocation.di;

import com.cylanix.android.awgeolocation.store.IKeyValueStoreManager;
import com.cylanix.android.awgeolocation.store.ILocationStore;
import com.cylanix.android.awsdkutils.eventbus.EventBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SdkModule_ProvidesLocationStoreFactory implements Factory<ILocationStore> {
  private final SdkModule module;

  /**
   * Provides the IKeyValueStoreManager the location store is built on. It is resolved at each
   * get(), not at construction.
   */
  private final Provider<IKeyValueStoreManager> sharedPrefStoreProvider;

  private final Provider<EventBus> eventBusProvider;

  public SdkModule_ProvidesLocationStoreFactory(SdkModule module,
      Provider<IKeyValueStoreManager> sharedPrefStoreProvider,
      Provider<EventBus> eventBusProvider) {
    this.module = module;
    this.sharedPrefStoreProvider = sharedPrefStoreProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public ILocationStore get() {
    // The key-value manager is read before the event bus, matching the module method's parameter
    // order.
    return providesLocationStore(module, sharedPrefStoreProvider.get(), eventBusProvider.get());
  }

  public static SdkModule_ProvidesLocationStoreFactory create(SdkModule module,
      Provider<IKeyValueStoreManager> sharedPrefStoreProvider,
      Provider<EventBus> eventBusProvider) {
    return new SdkModule_ProvidesLocationStoreFactory(module, sharedPrefStoreProvider, eventBusProvider);
  }

  public static ILocationStore providesLocationStore(SdkModule instance,
      IKeyValueStoreManager sharedPrefStore, EventBus eventBus) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesLocationStore(sharedPrefStore, eventBus));
  }
}
