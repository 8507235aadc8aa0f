package com.cylanix.android.awwebview.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the Context held by InstanceModule, calling providesContext on each get. A null result
 * raises a NullPointerException.
 */
public final class InstanceModule_ProvidesContextFactory implements Factory<Context> {
  private final InstanceModule module;

  public InstanceModule_ProvidesContextFactory(InstanceModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return providesContext(module);
  }

  public static InstanceModule_ProvidesContextFactory create(InstanceModule module) {
    return new InstanceModule_ProvidesContextFactory(module);
  }

  public static Context providesContext(InstanceModule instance) {
    // Throws NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(instance.providesContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
