/*
 * Builds ExternalIPAddressUseCase from VelveTecModule using a FutureEventBus, a location store, a
 * region store and the geolocation API network client. get() resolves the four providers in that
 * order and passes the results to the static providesExternalIPAddressUseCase, which calls the
 * module and null-checks its result. No instance is cached in the factory, so each get() repeats
 * the whole chain.
 */
package com.cylanix.android.awgeolocation.di;

import com.cylanix.android.awgeolocation.api.IGeolocationApiNetworkClient;
import com.cylanix.android.awgeolocation.store.ILocationStore;
import com.cylanix.android.awgeolocation.store.IRegionStore;
import com.cylanix.android.awgeolocation.usecases.ExternalIPAddressUseCase;
import com.cylanix.android.awsdkutils.eventbus.FutureEventBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VelveTecModule_ProvidesExternalIPAddressUseCaseFactory implements Factory<ExternalIPAddressUseCase> {
  private final VelveTecModule module;

  /**
   * Named busProvider like the EventBus fields in other factories, but this one yields a
   * FutureEventBus.
   */
  private final Provider<FutureEventBus> busProvider;

  private final Provider<ILocationStore> locationStoreProvider;

  private final Provider<IRegionStore> regionStoreProvider;

  /**
   * Network client input; it is resolved last, so it is requested only after the three earlier
   * providers have returned.
   */
  private final Provider<IGeolocationApiNetworkClient> apiNetworkClientProvider;

  public VelveTecModule_ProvidesExternalIPAddressUseCaseFactory(VelveTecModule module,
      Provider<FutureEventBus> busProvider, Provider<ILocationStore> locationStoreProvider,
      Provider<IRegionStore> regionStoreProvider,
      Provider<IGeolocationApiNetworkClient> apiNetworkClientProvider) {
    this.module = module;
    this.busProvider = busProvider;
    this.locationStoreProvider = locationStoreProvider;
    this.regionStoreProvider = regionStoreProvider;
    this.apiNetworkClientProvider = apiNetworkClientProvider;
  }

  @Override
  public ExternalIPAddressUseCase get() {
    return providesExternalIPAddressUseCase(module, busProvider.get(), locationStoreProvider.get(), regionStoreProvider.get(), apiNetworkClientProvider.get());
  }

  public static VelveTecModule_ProvidesExternalIPAddressUseCaseFactory create(
      VelveTecModule module, Provider<FutureEventBus> busProvider,
      Provider<ILocationStore> locationStoreProvider, Provider<IRegionStore> regionStoreProvider,
      Provider<IGeolocationApiNetworkClient> apiNetworkClientProvider) {
    return new VelveTecModule_ProvidesExternalIPAddressUseCaseFactory(module, busProvider, locationStoreProvider, regionStoreProvider, apiNetworkClientProvider);
  }

  /**
   * The parameter list fixes the order of the module call: bus, location store, region store,
   * network client. A null return from the module is turned into a NullPointerException here.
   */
  public static ExternalIPAddressUseCase providesExternalIPAddressUseCase(VelveTecModule instance,
      FutureEventBus bus, ILocationStore locationStore, IRegionStore regionStore,
      IGeolocationApiNetworkClient apiNetworkClient) {
    return Preconditions.checkNotNullFromProvides(instance.providesExternalIPAddressUseCase(bus, locationStore, regionStore, apiNetworkClient));
  }
}
