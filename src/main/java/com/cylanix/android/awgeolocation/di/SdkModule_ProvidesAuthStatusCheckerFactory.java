/*
 * Supplies GeoUtilsAuthStatusChecker: get() takes an EventBus from busProvider and passes it to
 * SdkModule.providesAuthStatusChecker, failing with NullPointerException if the module returns
 * null.
 */
package com.cylanix.android.awgeolocation.di;

import com.cylanix.android.awgeolocation.utils.GeoUtilsAuthStatusChecker;
import com.cylanix.android.awsdkutils.eventbus.EventBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SdkModule_ProvidesAuthStatusCheckerFactory implements Factory<GeoUtilsAuthStatusChecker> {
  private final SdkModule module;

  /**
   * This is a plain EventBus, not the FutureEventBus that the lifecycle and flow factories take.
   */
  private final Provider<EventBus> busProvider;

  public SdkModule_ProvidesAuthStatusCheckerFactory(SdkModule module,
      Provider<EventBus> busProvider) {
    this.module = module;
    this.busProvider = busProvider;
  }

  @Override
  public GeoUtilsAuthStatusChecker get() {
    return providesAuthStatusChecker(module, busProvider.get());
  }

  /**
   * Equivalent to the constructor; the providers are stored, not resolved, so nothing is built
   * until get().
   */
  public static SdkModule_ProvidesAuthStatusCheckerFactory create(SdkModule module,
      Provider<EventBus> busProvider) {
    return new SdkModule_ProvidesAuthStatusCheckerFactory(module, busProvider);
  }

  public static GeoUtilsAuthStatusChecker providesAuthStatusChecker(SdkModule instance,
      EventBus bus) {
    return Preconditions.checkNotNullFromProvides(instance.providesAuthStatusChecker(bus));
  }
}
