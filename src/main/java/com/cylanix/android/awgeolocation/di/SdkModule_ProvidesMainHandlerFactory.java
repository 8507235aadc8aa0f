/*
 * Supplies an android.os.Handler by asking SdkModule.providesMainHandler on every get(). No
 * handler is held here, so sharing one handler across callers is up to the module.
 */
package com.cylanix.android.awgeolocation.di;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdkModule_ProvidesMainHandlerFactory implements Factory<Handler> {
  private final SdkModule module;

  public SdkModule_ProvidesMainHandlerFactory(SdkModule module) {
    this.module = module;
  }

  @Override
  public Handler get() {
    return providesMainHandler(module);
  }

  public static SdkModule_ProvidesMainHandlerFactory create(SdkModule module) {
    return new SdkModule_ProvidesMainHandlerFactory(module);
  }

  public static Handler providesMainHandler(SdkModule instance) {
    // A null handler causes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesMainHandler());
  }
}
