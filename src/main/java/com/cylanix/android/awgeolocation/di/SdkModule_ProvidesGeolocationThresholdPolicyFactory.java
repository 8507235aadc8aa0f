/*
 * Supplies the IGeolocationThresholdPolicy. get() takes a GeoUtilsRetryCounter from its provider
 * and passes it to SdkModule.providesGeolocationThresholdPolicy, whose result must not be null.
 */
package com.cylanix.android.awgeolocation.di;

import com.cylanix.android.awgeolocation.velvetec.IGeolocationThresholdPolicy;
import com.cylanix.android.awgeolocation.utils.GeoUtilsRetryCounter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SdkModule_ProvidesGeolocationThresholdPolicyFactory implements Factory<IGeolocationThresholdPolicy> {
  private final SdkModule module;

  private final Provider<GeoUtilsRetryCounter> retryCounterProvider;

  public SdkModule_ProvidesGeolocationThresholdPolicyFactory(SdkModule module,
      Provider<GeoUtilsRetryCounter> retryCounterProvider) {
    this.module = module;
    this.retryCounterProvider = retryCounterProvider;
  }

  @Override
  public IGeolocationThresholdPolicy get() {
    // The retry counter is fetched on every call. Whether successive policies share one counter
    // depends on the provider passed in, not on this class.
    return providesGeolocationThresholdPolicy(module, retryCounterProvider.get());
  }

  public static SdkModule_ProvidesGeolocationThresholdPolicyFactory create(SdkModule module,
      Provider<GeoUtilsRetryCounter> retryCounterProvider) {
    return new SdkModule_ProvidesGeolocationThresholdPolicyFactory(module, retryCounterProvider);
  }

  public static IGeolocationThresholdPolicy providesGeolocationThresholdPolicy(SdkModule instance,
      GeoUtilsRetryCounter retryCounter) {
    // Throws NullPointerException when the module returns null, so callers of get() never see a
    // null policy.
    return Preconditions.checkNotNullFromProvides(instance.providesGeolocationThresholdPolicy(retryCounter));
  }
}
