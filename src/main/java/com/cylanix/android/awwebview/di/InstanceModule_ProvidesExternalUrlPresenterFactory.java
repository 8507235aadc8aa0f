/*
 * Supplies an IExternalUrlPresenter by passing the Context from its provider to
 * InstanceModule.providesExternalUrlPresenter. Each get builds the result again, and a null from
 * the module raises a NullPointerException.
 */
package com.cylanix.android.awwebview.di;

import android.content.Context;

import com.cylanix.android.awwebview.tools.IExternalUrlPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InstanceModule_ProvidesExternalUrlPresenterFactory implements Factory<IExternalUrlPresenter> {
  private final InstanceModule module;

  private final Provider<Context> contextProvider;

  public InstanceModule_ProvidesExternalUrlPresenterFactory(InstanceModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IExternalUrlPresenter get() {
    // The context is fetched on each call; no presenter is kept between calls.
    return providesExternalUrlPresenter(module, contextProvider.get());
  }

  public static InstanceModule_ProvidesExternalUrlPresenterFactory create(InstanceModule module,
      Provider<Context> contextProvider) {
    // Stores the module and provider only; nothing is created yet.
    return new InstanceModule_ProvidesExternalUrlPresenterFactory(module, contextProvider);
  }

  public static IExternalUrlPresenter providesExternalUrlPresenter(InstanceModule instance,
      Context context) {
    // A null presenter from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesExternalUrlPresenter(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
