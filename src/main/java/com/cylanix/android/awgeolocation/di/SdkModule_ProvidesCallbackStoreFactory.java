/*
 * Supplies ICallbackStore by calling SdkModule.providesCallbackStore with no arguments and
 * rejecting a null result; each get() calls the module method again, so whether callers share one
 * store depends on that method.
 */
package com.cylanix.android.awgeolocation.di;

import com.cylanix.android.awgeolocation.store.ICallbackStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdkModule_ProvidesCallbackStoreFactory implements Factory<ICallbackStore> {
  private final SdkModule module;

  public SdkModule_ProvidesCallbackStoreFactory(SdkModule module) {
    this.module = module;
  }

  @Override
  public ICallbackStore get() {
    return providesCallbackStore(module);
  }

  public static SdkModule_ProvidesCallbackStoreFactory create(SdkModule module) {
    return new SdkModule_ProvidesCallbackStoreFactory(module);
  }

  /**
   * Throws NullPointerException when the module returns null.
   */
  public static ICallbackStore providesCallbackStore(SdkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesCallbackStore());
  }
}
