/*
 * Supplies ILicenseStore from SdkModule.providesLicenseStore. With no other dependencies, the
 * factory only keeps the module and calls it on every get().
 */
package com.cylanix.android.awgeolocation.di;

import com.cylanix.android.awgeolocation.store.ILicenseStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdkModule_ProvidesLicenseStoreFactory implements Factory<ILicenseStore> {
  private final SdkModule module;

  public SdkModule_ProvidesLicenseStoreFactory(SdkModule module) {
    this.module = module;
  }

  @Override
  public ILicenseStore get() {
    return providesLicenseStore(module);
  }

  public static SdkModule_ProvidesLicenseStoreFactory create(SdkModule module) {
    return new SdkModule_ProvidesLicenseStoreFactory(module);
  }

  public static ILicenseStore providesLicenseStore(SdkModule instance) {
    // A null from the module ends in a NullPointerException rather than a null store.
    return Preconditions.checkNotNullFromProvides(instance.providesLicenseStore());
  }
}
