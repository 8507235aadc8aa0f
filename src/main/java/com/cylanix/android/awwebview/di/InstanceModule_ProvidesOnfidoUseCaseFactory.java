/*
 * Supplies the ID-scan use case by passing an Android Context, the weak web-view reference and the
 * config provider to the matching module method. The constructor only stores the three Providers,
 * and get() queries them. The static helper forwards the values and rejects a null result.
 */
package com.cylanix.android.awwebview.di;

import android.content.Context;

import com.cylanix.android.awwebview.IAWWebView;
import com.cylanix.android.awwebview.IConfigProvider;
import com.cylanix.android.awwebview.idscan.IAWOnfidoUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.lang.ref.WeakReference;

import javax.inject.Provider;

public final class InstanceModule_ProvidesOnfidoUseCaseFactory implements Factory<IAWOnfidoUseCase> {
  private final InstanceModule module;

  private final Provider<Context> contextProvider;

  private final Provider<WeakReference<IAWWebView>> webViewProvider;

  private final Provider<IConfigProvider> configProvider;

  public InstanceModule_ProvidesOnfidoUseCaseFactory(InstanceModule module,
      Provider<Context> contextProvider, Provider<WeakReference<IAWWebView>> webViewProvider,
      Provider<IConfigProvider> configProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.webViewProvider = webViewProvider;
    this.configProvider = configProvider;
  }

  @Override
  public IAWOnfidoUseCase get() {
    // Arguments follow the order context, web view, config, which differs from the TMX factory's
    // order of web view, context, config. Each static signature mirrors its own module method.
    return providesOnfidoUseCase(module, contextProvider.get(), webViewProvider.get(), configProvider.get());
  }

  public static InstanceModule_ProvidesOnfidoUseCaseFactory create(InstanceModule module,
      Provider<Context> contextProvider, Provider<WeakReference<IAWWebView>> webViewProvider,
      Provider<IConfigProvider> configProvider) {
    return new InstanceModule_ProvidesOnfidoUseCaseFactory(module, contextProvider, webViewProvider, configProvider);
  }

  public static IAWOnfidoUseCase providesOnfidoUseCase(InstanceModule instance, Context context,
      WeakReference<IAWWebView> webView, IConfigProvider configProvider) {
    // A null from the module method becomes a NullPointerException here, before any injection
    // target receives it.
    return Preconditions.checkNotNull(instance.providesOnfidoUseCase(context, webView, configProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
