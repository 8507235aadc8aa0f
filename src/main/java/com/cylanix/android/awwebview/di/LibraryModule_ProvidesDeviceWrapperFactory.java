/*
 * Supplies IDeviceWrapper to Dagger. Each get() calls LibraryModule.providesDeviceWrapper through
 * the static helper, with no caching here, so each call yields whatever the module returns.
 */
package com.cylanix.android.awwebview.di;

import com.cylanix.android.awwebview.tools.IDeviceWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LibraryModule_ProvidesDeviceWrapperFactory implements Factory<IDeviceWrapper> {
  private final LibraryModule module;

  public LibraryModule_ProvidesDeviceWrapperFactory(LibraryModule module) {
    this.module = module;
  }

  @Override
  public IDeviceWrapper get() {
    return providesDeviceWrapper(module);
  }

  public static LibraryModule_ProvidesDeviceWrapperFactory create(LibraryModule module) {
    return new LibraryModule_ProvidesDeviceWrapperFactory(module);
  }

  /**
   * A null from the module throws NullPointerException through Preconditions.checkNotNull instead
   * of being injected.
   */
  public static IDeviceWrapper providesDeviceWrapper(LibraryModule instance) {
    return Preconditions.checkNotNull(
        instance.providesDeviceWrapper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
