/*
 * Builds a VelveTecLicenseUseCase from an API network client, a FutureEventBus, and license,
 * session, region, product and callback stores. get() reads all seven providers when called and
 * passes their values, in that order, through the static helper to
 * SdkModule.providesVelveTecLicenseUseCase. The helper rejects a null result and can be called
 * directly when the dependencies are already at hand.
 */
package com.cylanix.android.awgeolocation.di;

import com.cylanix.android.awgeolocation.api.IGeolocationApiNetworkClient;
import com.cylanix.android.awgeolocation.session.IGeolocationSessionStore;
import com.cylanix.android.awgeolocation.store.ICallbackStore;
import com.cylanix.android.awgeolocation.store.ILicenseStore;
import com.cylanix.android.awgeolocation.store.IProductStore;
import com.cylanix.android.awgeolocation.store.IRegionStore;
import com.cylanix.android.awgeolocation.usecases.VelveTecLicenseUseCase;
import com.cylanix.android.awsdkutils.eventbus.FutureEventBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies VelveTecLicenseUseCase by delegating to SdkModule. This class keeps no instance, so
 * each get() returns whatever the module method yields on that call.
 */
public final class SdkModule_ProvidesVelveTecLicenseUseCaseFactory implements Factory<VelveTecLicenseUseCase> {
  private final SdkModule module;

  /**
   * Any Provider of the client interface is accepted. The constructor does not call it, so a
   * client is created only when get() runs.
   */
  private final Provider<IGeolocationApiNetworkClient> apiClientProvider;

  private final Provider<FutureEventBus> futureEventBusProvider;

  private final Provider<ILicenseStore> licenseStoreProvider;

  private final Provider<IGeolocationSessionStore> sessionStoreProvider;

  private final Provider<IRegionStore> regionStoreProvider;

  private final Provider<IProductStore> productStoreProvider;

  private final Provider<ICallbackStore> callbackStoreProvider;

  /**
   * The constructor and create() are equivalent. Neither checks the providers for null, so a null
   * provider shows up later as a NullPointerException inside get().
   */
  public SdkModule_ProvidesVelveTecLicenseUseCaseFactory(SdkModule module,
      Provider<IGeolocationApiNetworkClient> apiClientProvider,
      Provider<FutureEventBus> futureEventBusProvider,
      Provider<ILicenseStore> licenseStoreProvider,
      Provider<IGeolocationSessionStore> sessionStoreProvider,
      Provider<IRegionStore> regionStoreProvider,
      Provider<IProductStore> productStoreProvider,
      Provider<ICallbackStore> callbackStoreProvider) {
    this.module = module;
    this.apiClientProvider = apiClientProvider;
    this.futureEventBusProvider = futureEventBusProvider;
    this.licenseStoreProvider = licenseStoreProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.regionStoreProvider = regionStoreProvider;
    this.productStoreProvider = productStoreProvider;
    this.callbackStoreProvider = callbackStoreProvider;
  }

  @Override
  public VelveTecLicenseUseCase get() {
    // The providers are resolved left to right, the API client first and the callback store last.
    // An exception from any of them stops the call before the module is reached.
    return providesVelveTecLicenseUseCase(module, apiClientProvider.get(), futureEventBusProvider.get(), licenseStoreProvider.get(), sessionStoreProvider.get(), regionStoreProvider.get(), productStoreProvider.get(), callbackStoreProvider.get());
  }

  public static SdkModule_ProvidesVelveTecLicenseUseCaseFactory create(SdkModule module,
      Provider<IGeolocationApiNetworkClient> apiClientProvider,
      Provider<FutureEventBus> futureEventBusProvider,
      Provider<ILicenseStore> licenseStoreProvider,
      Provider<IGeolocationSessionStore> sessionStoreProvider,
      Provider<IRegionStore> regionStoreProvider,
      Provider<IProductStore> productStoreProvider,
      Provider<ICallbackStore> callbackStoreProvider) {
    return new SdkModule_ProvidesVelveTecLicenseUseCaseFactory(module, apiClientProvider, futureEventBusProvider, licenseStoreProvider, sessionStoreProvider, regionStoreProvider, productStoreProvider, callbackStoreProvider);
  }

  /**
   * Lets a caller pass ready instances without providers; the same null check on the result
   * applies.
   */
  public static VelveTecLicenseUseCase providesVelveTecLicenseUseCase(SdkModule instance,
      IGeolocationApiNetworkClient apiClient, FutureEventBus futureEventBus,
      ILicenseStore licenseStore, IGeolocationSessionStore sessionStore, IRegionStore regionStore,
      IProductStore productStore, ICallbackStore callbackStore) {
    // checkNotNullFromProvides throws NullPointerException when the module method returns null, so
    // get() either yields a use case or throws.
    return Preconditions.checkNotNullFromProvides(instance.providesVelveTecLicenseUseCase(apiClient, futureEventBus, licenseStore, sessionStore, regionStore, productStore, callbackStore));
  }
}
