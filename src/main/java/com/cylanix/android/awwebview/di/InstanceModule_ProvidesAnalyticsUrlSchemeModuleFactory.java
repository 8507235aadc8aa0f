/*
 * Supplies one IUrlSchemeModule by getting an IIWAUseCase from its provider and passing it to
 * InstanceModule.providesAnalyticsUrlSchemeModule. Each get builds the result again, and a null
 * from the module raises a NullPointerException.
 */
package com.cylanix.android.awwebview.di;

import com.cylanix.android.awwebview.IIWAUseCase;
import com.cylanix.android.awwebview.urlscheme.IUrlSchemeModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InstanceModule_ProvidesAnalyticsUrlSchemeModuleFactory implements Factory<IUrlSchemeModule> {
  private final InstanceModule module;

  private final Provider<IIWAUseCase> iwaUseCaseProvider;

  public InstanceModule_ProvidesAnalyticsUrlSchemeModuleFactory(InstanceModule module,
      Provider<IIWAUseCase> iwaUseCaseProvider) {
    this.module = module;
    this.iwaUseCaseProvider = iwaUseCaseProvider;
  }

  @Override
  public IUrlSchemeModule get() {
    // The use case is fetched again on each call, so whether it is shared depends on how its
    // provider is scoped.
    return providesAnalyticsUrlSchemeModule(module, iwaUseCaseProvider.get());
  }

  public static InstanceModule_ProvidesAnalyticsUrlSchemeModuleFactory create(
      InstanceModule module, Provider<IIWAUseCase> iwaUseCaseProvider) {
    return new InstanceModule_ProvidesAnalyticsUrlSchemeModuleFactory(module, iwaUseCaseProvider);
  }

  public static IUrlSchemeModule providesAnalyticsUrlSchemeModule(InstanceModule instance,
      IIWAUseCase iwaUseCase) {
    // A null return from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesAnalyticsUrlSchemeModule(iwaUseCase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
