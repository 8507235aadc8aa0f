/*
 * Builds an IGeolocationApiNetworkClient through Dagger's Factory contract. get() takes an
 * EventBus and a RetrofitWrapper from its two providers and passes them through the static helper
 * to SdkModule.providesGeolocationApiNetworkClient, which must not return null.
 */
package com.cylanix.android.awgeolocation.di;

import com.cylanix.android.awgeolocation.api.IGeolocationApiNetworkClient;
import com.cylanix.android.awgeolocation.retrofit.RetrofitWrapper;
import com.cylanix.android.awsdkutils.eventbus.EventBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SdkModule_ProvidesGeolocationApiNetworkClientFactory implements Factory<IGeolocationApiNetworkClient> {
  private final SdkModule module;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<RetrofitWrapper> retrofitProvider;

  public SdkModule_ProvidesGeolocationApiNetworkClientFactory(SdkModule module,
      Provider<EventBus> eventBusProvider, Provider<RetrofitWrapper> retrofitProvider) {
    this.module = module;
    this.eventBusProvider = eventBusProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public IGeolocationApiNetworkClient get() {
    // The providers are read left to right, the event bus before the Retrofit wrapper. Nothing is
    // cached, so every call reaches the module method again.
    return providesGeolocationApiNetworkClient(module, eventBusProvider.get(), retrofitProvider.get());
  }

  public static SdkModule_ProvidesGeolocationApiNetworkClientFactory create(SdkModule module,
      Provider<EventBus> eventBusProvider, Provider<RetrofitWrapper> retrofitProvider) {
    return new SdkModule_ProvidesGeolocationApiNetworkClientFactory(module, eventBusProvider, retrofitProvider);
  }

  public static IGeolocationApiNetworkClient providesGeolocationApiNetworkClient(SdkModule instance,
      EventBus eventBus, RetrofitWrapper retrofit) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
    // client returned from here is never null.
    return Preconditions.checkNotNullFromProvides(instance.providesGeolocationApiNetworkClient(eventBus, retrofit));
  }
}
