/*
 * Supplies an IUrlSchemeHandler that the module builds from a Set of IUrlSchemeModule instances.
 * The set comes from a single Provider, so the handler receives the whole collection as one value
 * rather than one module at a time.
 */
package com.cylanix.android.awwebview.di;

import com.cylanix.android.awwebview.urlscheme.IUrlSchemeHandler;
import com.cylanix.android.awwebview.urlscheme.IUrlSchemeModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

public final class InstanceModule_ProvidesUrlSchemeHandlerFactory implements Factory<IUrlSchemeHandler> {
  private final InstanceModule module;

  private final Provider<Set<IUrlSchemeModule>> modulesProvider;

  public InstanceModule_ProvidesUrlSchemeHandlerFactory(InstanceModule module,
      Provider<Set<IUrlSchemeModule>> modulesProvider) {
    this.module = module;
    this.modulesProvider = modulesProvider;
  }

  @Override
  public IUrlSchemeHandler get() {
    // The Set is obtained afresh on each get(). An empty set is passed through as is, since there
    // is no check on its contents here.
    return providesUrlSchemeHandler(module, modulesProvider.get());
  }

  public static InstanceModule_ProvidesUrlSchemeHandlerFactory create(InstanceModule module,
      Provider<Set<IUrlSchemeModule>> modulesProvider) {
    return new InstanceModule_ProvidesUrlSchemeHandlerFactory(module, modulesProvider);
  }

  public static IUrlSchemeHandler providesUrlSchemeHandler(InstanceModule instance,
      Set<IUrlSchemeModule> modules) {
    // Only the returned handler is null-checked; the Set argument itself is not.
    return Preconditions.checkNotNull(instance.providesUrlSchemeHandler(modules), "Cannot return null from a non-@Nullable @Provides method");
  }
}
