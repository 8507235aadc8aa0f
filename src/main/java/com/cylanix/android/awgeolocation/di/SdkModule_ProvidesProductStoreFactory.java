/*
 * Dagger factory that builds an IProductStore by passing the EventBus from its provider to
 * SdkModule.providesProductStore; each get() fetches the bus again and calls the module again, and
 * the factory keeps no instance itself.
 */
package com.cylanix.android.awgeolocation.di;

import com.cylanix.android.awgeolocation.store.IProductStore;
import com.cylanix.android.awsdkutils.eventbus.EventBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SdkModule_ProvidesProductStoreFactory implements Factory<IProductStore> {
  private final SdkModule module;

  private final Provider<EventBus> busProvider;

  public SdkModule_ProvidesProductStoreFactory(SdkModule module, Provider<EventBus> busProvider) {
    this.module = module;
    this.busProvider = busProvider;
  }

  @Override
  public IProductStore get() {
    return providesProductStore(module, busProvider.get());
  }

  public static SdkModule_ProvidesProductStoreFactory create(SdkModule module,
      Provider<EventBus> busProvider) {
    return new SdkModule_ProvidesProductStoreFactory(module, busProvider);
  }

  public static IProductStore providesProductStore(SdkModule instance, EventBus bus) {
    // Throws NullPointerException if the module method returns null, so consumers never receive a
    // null store.
    return Preconditions.checkNotNullFromProvides(instance.providesProductStore(bus));
  }
}
