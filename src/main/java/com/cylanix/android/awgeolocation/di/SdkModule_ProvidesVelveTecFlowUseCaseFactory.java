/*
 * Assembles VelveTecFlowUseCase from four collaborators: a FutureEventBus, an IAppStateProvider,
 * the geolocation session store and the callback store, all handed to
 * SdkModule.providesVelveTecFlowUseCase. The static providesVelveTecFlowUseCase method performs
 * the module call and the null check, and both get() and outside callers can use it. create() and
 * the constructor only store the module and the providers.
 */
package com.cylanix.android.awgeolocation.di;

import com.cylanix.android.awgeolocation.permissions.IAppStateProvider;
import com.cylanix.android.awgeolocation.session.IGeolocationSessionStore;
import com.cylanix.android.awgeolocation.store.ICallbackStore;
import com.cylanix.android.awgeolocation.usecases.VelveTecFlowUseCase;
import com.cylanix.android.awsdkutils.eventbus.FutureEventBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for VelveTecFlowUseCase. It caches nothing: each get() resolves all four
 * providers and calls the module method again.
 */
public final class SdkModule_ProvidesVelveTecFlowUseCaseFactory implements Factory<VelveTecFlowUseCase> {
  private final SdkModule module;

  private final Provider<FutureEventBus> futureEventBusProvider;

  /**
   * Named configProvider but typed as IAppStateProvider; its value goes into the appStateProvider
   * parameter of the module method.
   */
  private final Provider<IAppStateProvider> configProvider;

  private final Provider<IGeolocationSessionStore> sessionStoreProvider;

  private final Provider<ICallbackStore> callbackStoreProvider;

  public SdkModule_ProvidesVelveTecFlowUseCaseFactory(SdkModule module,
      Provider<FutureEventBus> futureEventBusProvider,
      Provider<IAppStateProvider> configProvider,
      Provider<IGeolocationSessionStore> sessionStoreProvider,
      Provider<ICallbackStore> callbackStoreProvider) {
    this.module = module;
    this.futureEventBusProvider = futureEventBusProvider;
    this.configProvider = configProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.callbackStoreProvider = callbackStoreProvider;
  }

  @Override
  public VelveTecFlowUseCase get() {
    // Providers are resolved left to right: bus, app state, session store, then callback store. If
    // any provider throws, the later ones are not asked and the module method is never reached.
    return providesVelveTecFlowUseCase(module, futureEventBusProvider.get(), configProvider.get(), sessionStoreProvider.get(), callbackStoreProvider.get());
  }

  public static SdkModule_ProvidesVelveTecFlowUseCaseFactory create(SdkModule module,
      Provider<FutureEventBus> futureEventBusProvider,
      Provider<IAppStateProvider> configProvider,
      Provider<IGeolocationSessionStore> sessionStoreProvider,
      Provider<ICallbackStore> callbackStoreProvider) {
    return new SdkModule_ProvidesVelveTecFlowUseCaseFactory(module, futureEventBusProvider, configProvider, sessionStoreProvider, callbackStoreProvider);
  }

  /**
   * The parameters follow the module method's order, so any change to that signature must be made
   * here too. A null return from the module becomes a NullPointerException instead of an injected
   * null.
   */
  public static VelveTecFlowUseCase providesVelveTecFlowUseCase(SdkModule instance,
      FutureEventBus futureEventBus, IAppStateProvider appStateProvider,
      IGeolocationSessionStore sessionStore, ICallbackStore callbackStore) {
    return Preconditions.checkNotNullFromProvides(instance.providesVelveTecFlowUseCase(futureEventBus, appStateProvider, sessionStore, callbackStore));
  }
}
