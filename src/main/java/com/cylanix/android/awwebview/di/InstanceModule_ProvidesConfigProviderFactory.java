package com.cylanix.android.awwebview.di;

import com.cylanix.android.awwebview.IConfigProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the IConfigProvider held by InstanceModule, calling providesConfigProvider on each get
 * with no caching. A null result raises a NullPointerException.
 */
public final class InstanceModule_ProvidesConfigProviderFactory implements Factory<IConfigProvider> {
  private final InstanceModule module;

  public InstanceModule_ProvidesConfigProviderFactory(InstanceModule module) {
    this.module = module;
  }

  @Override
  public IConfigProvider get() {
    return providesConfigProvider(module);
  }

  public static InstanceModule_ProvidesConfigProviderFactory create(InstanceModule module) {
    return new InstanceModule_ProvidesConfigProviderFactory(module);
  }

  public static IConfigProvider providesConfigProvider(InstanceModule instance) {
    // A null config provider from the module fails here with this message.
    return Preconditions.checkNotNull(instance.providesConfigProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
