/*
 * Dagger factory that builds the IGeolocationSessionStore by passing the EventBus from busProvider
 * to SdkModule.providesSessionStore; it keeps no instance, so each get() fetches the bus and calls
 * the module anew.
 */
package com.cylanix.android.awgeolocation.di;

import com.cylanix.android.awgeolocation.session.IGeolocationSessionStore;
import com.cylanix.android.awsdkutils.eventbus.EventBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SdkModule_ProvidesSessionStoreFactory implements Factory<IGeolocationSessionStore> {
  private final SdkModule module;

  private final Provider<EventBus> busProvider;

  public SdkModule_ProvidesSessionStoreFactory(SdkModule module, Provider<EventBus> busProvider) {
    this.module = module;
    this.busProvider = busProvider;
  }

  @Override
  public IGeolocationSessionStore get() {
    // The bus is resolved on every call, before the module method runs.
    return providesSessionStore(module, busProvider.get());
  }

  public static SdkModule_ProvidesSessionStoreFactory create(SdkModule module,
      Provider<EventBus> busProvider) {
    return new SdkModule_ProvidesSessionStoreFactory(module, busProvider);
  }

  public static IGeolocationSessionStore providesSessionStore(SdkModule instance, EventBus bus) {
    // checkNotNullFromProvides turns a null store into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesSessionStore(bus));
  }
}
