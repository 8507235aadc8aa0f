/*
 * Supplies the androidx Lifecycle returned by SdkModule.providesProcessLifecycle. The factory has
 * no other inputs and calls the module on each get().
 */
package com.cylanix.android.awgeolocation.di;

import androidx.lifecycle.Lifecycle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdkModule_ProvidesProcessLifecycleFactory implements Factory<Lifecycle> {
  private final SdkModule module;

  public SdkModule_ProvidesProcessLifecycleFactory(SdkModule module) {
    this.module = module;
  }

  @Override
  public Lifecycle get() {
    return providesProcessLifecycle(module);
  }

  public static SdkModule_ProvidesProcessLifecycleFactory create(SdkModule module) {
    return new SdkModule_ProvidesProcessLifecycleFactory(module);
  }

  public static Lifecycle providesProcessLifecycle(SdkModule instance) {
    // Fails with NullPointerException rather than returning a null Lifecycle.
    return Preconditions.checkNotNullFromProvides(instance.providesProcessLifecycle());
  }
}
