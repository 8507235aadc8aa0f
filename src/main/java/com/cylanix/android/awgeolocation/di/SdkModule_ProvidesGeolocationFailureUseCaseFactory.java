/*
 * Produces a GeolocationFailureUseCase from six dependencies: a FutureEventBus, region, product
 * and session stores, a threshold policy and a callback store. get() resolves each provider at
 * call time and passes the values, in that fixed order, to
 * SdkModule.providesGeolocationFailureUseCase through the static helper. The helper can also be
 * called directly with instances a caller already holds.
 */
package com.cylanix.android.awgeolocation.di;

import com.cylanix.android.awgeolocation.velvetec.IGeolocationThresholdPolicy;
import com.cylanix.android.awgeolocation.session.IGeolocationSessionStore;
import com.cylanix.android.awgeolocation.store.ICallbackStore;
import com.cylanix.android.awgeolocation.store.IProductStore;
import com.cylanix.android.awgeolocation.store.IRegionStore;
import com.cylanix.android.awgeolocation.usecases.GeolocationFailureUseCase;
import com.cylanix.android.awsdkutils.eventbus.FutureEventBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SdkModule_ProvidesGeolocationFailureUseCaseFactory implements Factory<GeolocationFailureUseCase> {
  private final SdkModule module;

  private final Provider<FutureEventBus> futureEventBusProvider;

  private final Provider<IRegionStore> regionStoreProvider;

  private final Provider<IProductStore> productStoreProvider;

  private final Provider<IGeolocationSessionStore> sessionStoreProvider;

  private final Provider<IGeolocationThresholdPolicy> thresholdPolicyProvider;

  private final Provider<ICallbackStore> callbackStoreProvider;

  /**
   * Keeps the providers themselves rather than their values, so no dependency is created until
   * get() runs. The constructor and create() do the same thing.
   */
  public SdkModule_ProvidesGeolocationFailureUseCaseFactory(SdkModule module,
      Provider<FutureEventBus> futureEventBusProvider, Provider<IRegionStore> regionStoreProvider,
      Provider<IProductStore> productStoreProvider,
      Provider<IGeolocationSessionStore> sessionStoreProvider,
      Provider<IGeolocationThresholdPolicy> thresholdPolicyProvider,
      Provider<ICallbackStore> callbackStoreProvider) {
    this.module = module;
    this.futureEventBusProvider = futureEventBusProvider;
    this.regionStoreProvider = regionStoreProvider;
    this.productStoreProvider = productStoreProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.thresholdPolicyProvider = thresholdPolicyProvider;
    this.callbackStoreProvider = callbackStoreProvider;
  }

  @Override
  public GeolocationFailureUseCase get() {
    // Each of the six providers is asked once per call, left to right, and the module method is
    // not reached if any of them throws. Nothing is kept, so two calls may yield two use cases
    // unless the module or the providers share instances.
    return providesGeolocationFailureUseCase(module, futureEventBusProvider.get(), regionStoreProvider.get(), productStoreProvider.get(), sessionStoreProvider.get(), thresholdPolicyProvider.get(), callbackStoreProvider.get());
  }

  public static SdkModule_ProvidesGeolocationFailureUseCaseFactory create(SdkModule module,
      Provider<FutureEventBus> futureEventBusProvider, Provider<IRegionStore> regionStoreProvider,
      Provider<IProductStore> productStoreProvider,
      Provider<IGeolocationSessionStore> sessionStoreProvider,
      Provider<IGeolocationThresholdPolicy> thresholdPolicyProvider,
      Provider<ICallbackStore> callbackStoreProvider) {
    return new SdkModule_ProvidesGeolocationFailureUseCaseFactory(module, futureEventBusProvider, regionStoreProvider, productStoreProvider, sessionStoreProvider, thresholdPolicyProvider, callbackStoreProvider);
  }

  public static GeolocationFailureUseCase providesGeolocationFailureUseCase(SdkModule instance,
      FutureEventBus futureEventBus, IRegionStore regionStore, IProductStore productStore,
      IGeolocationSessionStore sessionStore, IGeolocationThresholdPolicy thresholdPolicy,
      ICallbackStore callbackStore) {
    // The arguments follow the module method's parameter order. A null return fails here with
    // NullPointerException instead of reaching the use case's consumers.
    return Preconditions.checkNotNullFromProvides(instance.providesGeolocationFailureUseCase(futureEventBus, regionStore, productStore, sessionStore, thresholdPolicy, callbackStore));
  }
}
