/*
 * Supplies ILicenseNameStore straight from SdkModule.providesLicenseNameStore. That method takes
 * no dependencies, so get() needs nothing but the module held in the single field.
 */
package com.cylanix.android.awgeolocation.di;

import com.cylanix.android.awgeolocation.store.ILicenseNameStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdkModule_ProvidesLicenseNameStoreFactory implements Factory<ILicenseNameStore> {
  private final SdkModule module;

  public SdkModule_ProvidesLicenseNameStoreFactory(SdkModule module) {
    this.module = module;
  }

  @Override
  public ILicenseNameStore get() {
    return providesLicenseNameStore(module);
  }

  public static SdkModule_ProvidesLicenseNameStoreFactory create(SdkModule module) {
    return new SdkModule_ProvidesLicenseNameStoreFactory(module);
  }

  public static ILicenseNameStore providesLicenseNameStore(SdkModule instance) {
    // Each call asks the module again and throws NullPointerException if it returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesLicenseNameStore());
  }
}
