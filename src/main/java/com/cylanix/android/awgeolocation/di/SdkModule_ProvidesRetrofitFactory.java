/*
 * Dagger factory for the Retrofit instance: it pulls an EventBus, IAuthProvider,
 * GeoUtilsAuthStatusChecker and IConfigStore from their providers and hands all four to
 * SdkModule.providesRetrofit. The factory keeps no built instance, so every get() resolves all
 * four providers again and asks the module for a new Retrofit; any sharing has to come from how
 * this factory is wired into the component.
 */
package com.cylanix.android.awgeolocation.di;

import com.cylanix.android.awgeolocation.config.IConfigStore;
import com.cylanix.android.awgeolocation.retrofit.IAuthProvider;
import com.cylanix.android.awgeolocation.utils.GeoUtilsAuthStatusChecker;
import com.cylanix.android.awsdkutils.eventbus.EventBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SdkModule_ProvidesRetrofitFactory implements Factory<Retrofit> {
  private final SdkModule module;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<IAuthProvider> authProvider;

  private final Provider<GeoUtilsAuthStatusChecker> authStatusCheckerProvider;

  private final Provider<IConfigStore> configStoreProvider;

  public SdkModule_ProvidesRetrofitFactory(SdkModule module, Provider<EventBus> eventBusProvider,
      Provider<IAuthProvider> authProvider,
      Provider<GeoUtilsAuthStatusChecker> authStatusCheckerProvider,
      Provider<IConfigStore> configStoreProvider) {
    this.module = module;
    this.eventBusProvider = eventBusProvider;
    this.authProvider = authProvider;
    this.authStatusCheckerProvider = authStatusCheckerProvider;
    this.configStoreProvider = configStoreProvider;
  }

  @Override
  public Retrofit get() {
    // Providers are resolved in argument order before the module runs, so a failure in any of them
    // stops the build before providesRetrofit is called.
    return providesRetrofit(module, eventBusProvider.get(), authProvider.get(), authStatusCheckerProvider.get(), configStoreProvider.get());
  }

  public static SdkModule_ProvidesRetrofitFactory create(SdkModule module,
      Provider<EventBus> eventBusProvider, Provider<IAuthProvider> authProvider,
      Provider<GeoUtilsAuthStatusChecker> authStatusCheckerProvider,
      Provider<IConfigStore> configStoreProvider) {
    return new SdkModule_ProvidesRetrofitFactory(module, eventBusProvider, authProvider, authStatusCheckerProvider, configStoreProvider);
  }

  public static Retrofit providesRetrofit(SdkModule instance, EventBus eventBus,
      IAuthProvider authProvider, GeoUtilsAuthStatusChecker authStatusChecker,
      IConfigStore configStore) {
    // Static entry for building without a factory object; a null from the module becomes a
    // NullPointerException here instead of reaching injected code.
    return Preconditions.checkNotNullFromProvides(instance.providesRetrofit(eventBus, authProvider, authStatusChecker, configStore));
  }
}
