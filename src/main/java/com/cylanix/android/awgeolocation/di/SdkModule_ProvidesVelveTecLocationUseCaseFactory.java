/*
 * Builds a VelveTecLocationUseCase from nine dependencies: an API network client, a
 * FutureEventBus, a date helper, location and license-name stores, and session, region, product
 * and callback stores. get() resolves each provider only when called and forwards the values, in
 * constructor order, through the static helper to SdkModule.providesVelveTecLocationUseCase, which
 * must not return null. The license and failure use case factories take the same region, product,
 * session and callback store types. Whether these use cases see the same store objects is
 * therefore decided by the providers passed in.
 */
package com.cylanix.android.awgeolocation.di;

import com.cylanix.android.awgeolocation.api.IGeolocationApiNetworkClient;
import com.cylanix.android.awgeolocation.session.IGeolocationSessionStore;
import com.cylanix.android.awgeolocation.store.ICallbackStore;
import com.cylanix.android.awgeolocation.store.ILicenseNameStore;
import com.cylanix.android.awgeolocation.store.ILocationStore;
import com.cylanix.android.awgeolocation.store.IProductStore;
import com.cylanix.android.awgeolocation.store.IRegionStore;
import com.cylanix.android.awgeolocation.usecases.VelveTecLocationUseCase;
import com.cylanix.android.awgeolocation.utils.IGeoUtilsDateHelper;
import com.cylanix.android.awsdkutils.eventbus.FutureEventBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies VelveTecLocationUseCase through SdkModule. No result is kept here, so repeated get()
 * calls reach the module method again.
 */
public final class SdkModule_ProvidesVelveTecLocationUseCaseFactory implements Factory<VelveTecLocationUseCase> {
  private final SdkModule module;

  private final Provider<IGeolocationApiNetworkClient> apiClientProvider;

  private final Provider<FutureEventBus> futureEventBusProvider;

  /**
   * Besides the location and license-name stores, the date helper is a dependency that the license
   * use case factory does not take.
   */
  private final Provider<IGeoUtilsDateHelper> dateHelperProvider;

  private final Provider<ILocationStore> locationStoreProvider;

  private final Provider<ILicenseNameStore> licenseNameStoreProvider;

  private final Provider<IGeolocationSessionStore> sessionStoreProvider;

  private final Provider<IRegionStore> regionStoreProvider;

  private final Provider<IProductStore> productStoreProvider;

  private final Provider<ICallbackStore> callbackStoreProvider;

  /**
   * The constructor only stores the providers. No dependency is created until get() runs, so the
   * factory can be built before any of its inputs exist.
   */
  public SdkModule_ProvidesVelveTecLocationUseCaseFactory(SdkModule module,
      Provider<IGeolocationApiNetworkClient> apiClientProvider,
      Provider<FutureEventBus> futureEventBusProvider,
      Provider<IGeoUtilsDateHelper> dateHelperProvider,
      Provider<ILocationStore> locationStoreProvider,
      Provider<ILicenseNameStore> licenseNameStoreProvider,
      Provider<IGeolocationSessionStore> sessionStoreProvider,
      Provider<IRegionStore> regionStoreProvider, Provider<IProductStore> productStoreProvider,
      Provider<ICallbackStore> callbackStoreProvider) {
    this.module = module;
    this.apiClientProvider = apiClientProvider;
    this.futureEventBusProvider = futureEventBusProvider;
    this.dateHelperProvider = dateHelperProvider;
    this.locationStoreProvider = locationStoreProvider;
    this.licenseNameStoreProvider = licenseNameStoreProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.regionStoreProvider = regionStoreProvider;
    this.productStoreProvider = productStoreProvider;
    this.callbackStoreProvider = callbackStoreProvider;
  }

  @Override
  public VelveTecLocationUseCase get() {
    // The nine providers are read left to right, API client first and callback store last. None of
    // the values is kept, so the next call asks each provider again.
    return providesVelveTecLocationUseCase(module, apiClientProvider.get(), futureEventBusProvider.get(), dateHelperProvider.get(), locationStoreProvider.get(), licenseNameStoreProvider.get(), sessionStoreProvider.get(), regionStoreProvider.get(), productStoreProvider.get(), callbackStoreProvider.get());
  }

  /**
   * Same as calling the constructor with these providers.
   */
  public static SdkModule_ProvidesVelveTecLocationUseCaseFactory create(SdkModule module,
      Provider<IGeolocationApiNetworkClient> apiClientProvider,
      Provider<FutureEventBus> futureEventBusProvider,
      Provider<IGeoUtilsDateHelper> dateHelperProvider,
      Provider<ILocationStore> locationStoreProvider,
      Provider<ILicenseNameStore> licenseNameStoreProvider,
      Provider<IGeolocationSessionStore> sessionStoreProvider,
      Provider<IRegionStore> regionStoreProvider, Provider<IProductStore> productStoreProvider,
      Provider<ICallbackStore> callbackStoreProvider) {
    return new SdkModule_ProvidesVelveTecLocationUseCaseFactory(module, apiClientProvider, futureEventBusProvider, dateHelperProvider, locationStoreProvider, licenseNameStoreProvider, sessionStoreProvider, regionStoreProvider, productStoreProvider, callbackStoreProvider);
  }

  /**
   * Static entry that skips the providers and takes instances directly. It performs the same null
   * check on the result.
   */
  public static VelveTecLocationUseCase providesVelveTecLocationUseCase(SdkModule instance,
      IGeolocationApiNetworkClient apiClient, FutureEventBus futureEventBus,
      IGeoUtilsDateHelper dateHelper, ILocationStore locationStore,
      ILicenseNameStore licenseNameStore, IGeolocationSessionStore sessionStore,
      IRegionStore regionStore, IProductStore productStore, ICallbackStore callbackStore) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesVelveTecLocationUseCase(apiClient, futureEventBus, dateHelper, locationStore, licenseNameStore, sessionStore, regionStore, productStore, callbackStore));
  }
}
