/*
 * Supplies an ITMXUseCase by passing the weak web-view reference, an Android Context and the
 * config provider to the module's providesTmxUseCase method. The three Providers are stored at
 * construction and read only inside get(). get() routes through the static helper, so the null
 * check applies on both paths.
 */
package com.cylanix.android.awwebview.di;

import android.content.Context;

import com.cylanix.android.awwebview.IAWWebView;
import com.cylanix.android.awwebview.IConfigProvider;
import com.cylanix.android.awwebview.ITMXUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.lang.ref.WeakReference;

import javax.inject.Provider;

public final class InstanceModule_ProvidesTmxUseCaseFactory implements Factory<ITMXUseCase> {
  private final InstanceModule module;

  private final Provider<WeakReference<IAWWebView>> webViewProvider;

  private final Provider<Context> contextProvider;

  private final Provider<IConfigProvider> configProvider;

  public InstanceModule_ProvidesTmxUseCaseFactory(InstanceModule module,
      Provider<WeakReference<IAWWebView>> webViewProvider, Provider<Context> contextProvider,
      Provider<IConfigProvider> configProvider) {
    this.module = module;
    this.webViewProvider = webViewProvider;
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
  }

  @Override
  public ITMXUseCase get() {
    // On every call the Providers are queried in argument order: web view, context, config. The
    // web-view reference is forwarded without reading its referent.
    return providesTmxUseCase(module, webViewProvider.get(), contextProvider.get(), configProvider.get());
  }

  public static InstanceModule_ProvidesTmxUseCaseFactory create(InstanceModule module,
      Provider<WeakReference<IAWWebView>> webViewProvider, Provider<Context> contextProvider,
      Provider<IConfigProvider> configProvider) {
    return new InstanceModule_ProvidesTmxUseCaseFactory(module, webViewProvider, contextProvider, configProvider);
  }

  public static ITMXUseCase providesTmxUseCase(InstanceModule instance,
      WeakReference<IAWWebView> webViewRef, Context context, IConfigProvider configProvider) {
    // The parameter is named webViewRef here, but it carries the same WeakReference<IAWWebView>
    // type that the other factories call webView.
    return Preconditions.checkNotNull(instance.providesTmxUseCase(webViewRef, context, configProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
