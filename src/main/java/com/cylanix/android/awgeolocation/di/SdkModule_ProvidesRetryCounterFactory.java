/*
 * Dagger factory that asks SdkModule.providesRetryCounter for a GeoUtilsRetryCounter; it needs no
 * other dependency, and each get() calls the module again, so whether counters are shared depends
 * on the module.
 */
package com.cylanix.android.awgeolocation.di;

import com.cylanix.android.awgeolocation.utils.GeoUtilsRetryCounter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdkModule_ProvidesRetryCounterFactory implements Factory<GeoUtilsRetryCounter> {
  private final SdkModule module;

  public SdkModule_ProvidesRetryCounterFactory(SdkModule module) {
    this.module = module;
  }

  @Override
  public GeoUtilsRetryCounter get() {
    return providesRetryCounter(module);
  }

  public static SdkModule_ProvidesRetryCounterFactory create(SdkModule module) {
    return new SdkModule_ProvidesRetryCounterFactory(module);
  }

  public static GeoUtilsRetryCounter providesRetryCounter(SdkModule instance) {
    // A null from the module raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providesRetryCounter());
  }
}
