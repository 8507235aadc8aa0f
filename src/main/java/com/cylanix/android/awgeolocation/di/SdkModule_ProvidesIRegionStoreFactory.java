/*
 * Supplies IRegionStore by reading an EventBus from busProvider on each get() and handing it to
 * SdkModule.providesIRegionStore. No store is kept between calls.
 */
package com.cylanix.android.awgeolocation.di;

import com.cylanix.android.awgeolocation.store.IRegionStore;
import com.cylanix.android.awsdkutils.eventbus.EventBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SdkModule_ProvidesIRegionStoreFactory implements Factory<IRegionStore> {
  private final SdkModule module;

  private final Provider<EventBus> busProvider;

  public SdkModule_ProvidesIRegionStoreFactory(SdkModule module, Provider<EventBus> busProvider) {
    this.module = module;
    this.busProvider = busProvider;
  }

  @Override
  public IRegionStore get() {
    return providesIRegionStore(module, busProvider.get());
  }

  public static SdkModule_ProvidesIRegionStoreFactory create(SdkModule module,
      Provider<EventBus> busProvider) {
    return new SdkModule_ProvidesIRegionStoreFactory(module, busProvider);
  }

  public static IRegionStore providesIRegionStore(SdkModule instance, EventBus bus) {
    // A null store from the module method is turned into a NullPointerException here, so both the
    // static helper and get() return non-null or throw.
    return Preconditions.checkNotNullFromProvides(instance.providesIRegionStore(bus));
  }
}
