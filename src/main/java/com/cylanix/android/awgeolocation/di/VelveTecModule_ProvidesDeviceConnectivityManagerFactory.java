/*
 * Supplies IDeviceConnectivityManager from VelveTecModule: get() resolves an EventBus and an
 * IConfigStore, in that order, and passes them to providesDeviceConnectivityManager, whose result
 * must not be null. The factory keeps only references to the module and the two providers.
 */
package com.cylanix.android.awgeolocation.di;

import com.cylanix.android.awgeolocation.config.IConfigStore;
import com.cylanix.android.awgeolocation.network.IDeviceConnectivityManager;
import com.cylanix.android.awsdkutils.eventbus.EventBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VelveTecModule_ProvidesDeviceConnectivityManagerFactory implements Factory<IDeviceConnectivityManager> {
  private final VelveTecModule module;

  private final Provider<EventBus> busProvider;

  /**
   * Config store input; it is queried after the bus on every get().
   */
  private final Provider<IConfigStore> configStoreProvider;

  public VelveTecModule_ProvidesDeviceConnectivityManagerFactory(VelveTecModule module,
      Provider<EventBus> busProvider, Provider<IConfigStore> configStoreProvider) {
    this.module = module;
    this.busProvider = busProvider;
    this.configStoreProvider = configStoreProvider;
  }

  @Override
  public IDeviceConnectivityManager get() {
    return providesDeviceConnectivityManager(module, busProvider.get(), configStoreProvider.get());
  }

  public static VelveTecModule_ProvidesDeviceConnectivityManagerFactory create(
      VelveTecModule module, Provider<EventBus> busProvider,
      Provider<IConfigStore> configStoreProvider) {
    return new VelveTecModule_ProvidesDeviceConnectivityManagerFactory(module, busProvider, configStoreProvider);
  }

  /**
   * Throws NullPointerException if the module method returns null; callers that hold both
   * dependencies can call this without constructing a factory.
   */
  public static IDeviceConnectivityManager providesDeviceConnectivityManager(VelveTecModule instance,
      EventBus bus, IConfigStore configStore) {
    return Preconditions.checkNotNullFromProvides(instance.providesDeviceConnectivityManager(bus, configStore));
  }
}
