/*
 * Supplies an IRandomNumberFactory by calling the module's no-argument providesRandomNumberFactory
 * method, with no Providers of its own. The user-agent factory here takes this type as one of its
 * inputs.
 */
package com.cylanix.android.awwebview.di;

import com.cylanix.android.awwebview.tools.IRandomNumberFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InstanceModule_ProvidesRandomNumberFactoryFactory implements Factory<IRandomNumberFactory> {
  private final InstanceModule module;

  public InstanceModule_ProvidesRandomNumberFactoryFactory(InstanceModule module) {
    this.module = module;
  }

  @Override
  public IRandomNumberFactory get() {
    return providesRandomNumberFactory(module);
  }

  public static InstanceModule_ProvidesRandomNumberFactoryFactory create(InstanceModule module) {
    return new InstanceModule_ProvidesRandomNumberFactoryFactory(module);
  }

  public static IRandomNumberFactory providesRandomNumberFactory(InstanceModule instance) {
    // Each call asks the module again, and checkNotNull throws with this message on a null return.
    return Preconditions.checkNotNull(instance.providesRandomNumberFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
