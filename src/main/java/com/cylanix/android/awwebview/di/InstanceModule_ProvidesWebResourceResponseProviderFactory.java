/*
 * Supplies an IWebResourceResponseProvider from the module's no-argument method. It holds only the
 * module, so get() and the static helper differ only in where the module comes from. The
 * multi-web-view policy factory takes this type as one of its eight inputs.
 */
package com.cylanix.android.awwebview.di;

import com.cylanix.android.awwebview.tools.IWebResourceResponseProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InstanceModule_ProvidesWebResourceResponseProviderFactory implements Factory<IWebResourceResponseProvider> {
  private final InstanceModule module;

  public InstanceModule_ProvidesWebResourceResponseProviderFactory(InstanceModule module) {
    this.module = module;
  }

  @Override
  public IWebResourceResponseProvider get() {
    return providesWebResourceResponseProvider(module);
  }

  public static InstanceModule_ProvidesWebResourceResponseProviderFactory create(
      InstanceModule module) {
    return new InstanceModule_ProvidesWebResourceResponseProviderFactory(module);
  }

  public static IWebResourceResponseProvider providesWebResourceResponseProvider(
      InstanceModule instance) {
    // Throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.providesWebResourceResponseProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
