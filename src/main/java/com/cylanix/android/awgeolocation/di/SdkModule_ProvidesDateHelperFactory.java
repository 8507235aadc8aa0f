/*
 * Supplies IGeoUtilsDateHelper from SdkModule.providesDateHelper, which takes no dependencies, and
 * null-checks the result.
 */
package com.cylanix.android.awgeolocation.di;

import com.cylanix.android.awgeolocation.utils.IGeoUtilsDateHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdkModule_ProvidesDateHelperFactory implements Factory<IGeoUtilsDateHelper> {
  private final SdkModule module;

  public SdkModule_ProvidesDateHelperFactory(SdkModule module) {
    this.module = module;
  }

  /**
   * Nothing is kept between calls: two calls make two module invocations, and any reuse of one
   * helper is up to the module.
   */
  @Override
  public IGeoUtilsDateHelper get() {
    return providesDateHelper(module);
  }

  public static SdkModule_ProvidesDateHelperFactory create(SdkModule module) {
    return new SdkModule_ProvidesDateHelperFactory(module);
  }

  public static IGeoUtilsDateHelper providesDateHelper(SdkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesDateHelper());
  }
}
