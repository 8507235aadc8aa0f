/*
 * Supplies IConfigStore by delegating straight to SdkModule.providesConfigStore, which needs no
 * inputs; a null return from that method becomes a NullPointerException.
 */
package com.cylanix.android.awgeolocation.di;

import com.cylanix.android.awgeolocation.config.IConfigStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdkModule_ProvidesConfigStoreFactory implements Factory<IConfigStore> {
  private final SdkModule module;

  public SdkModule_ProvidesConfigStoreFactory(SdkModule module) {
    this.module = module;
  }

  /**
   * Holds no cached store, so every call reaches the module method.
   */
  @Override
  public IConfigStore get() {
    return providesConfigStore(module);
  }

  public static SdkModule_ProvidesConfigStoreFactory create(SdkModule module) {
    return new SdkModule_ProvidesConfigStoreFactory(module);
  }

  public static IConfigStore providesConfigStore(SdkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesConfigStore());
  }
}
