/*
 * Supplies an IAWWebViewUseCase by taking a weak web view reference, the config provider, the
 * user-agent factory and the set of URL scheme modules from their providers and passing them to
 * InstanceModule.providesAWWebViewUseCase. Every get call queries the providers again and calls
 * the module again. A null result is rejected with a NullPointerException.
 */
package com.cylanix.android.awwebview.di;

import com.cylanix.android.awwebview.IAWWebView;
import com.cylanix.android.awwebview.IAWWebViewUseCase;
import com.cylanix.android.awwebview.IConfigProvider;
import com.cylanix.android.awwebview.tools.IUserAgentFactory;
import com.cylanix.android.awwebview.urlscheme.IUrlSchemeModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.lang.ref.WeakReference;
import java.util.Set;

import javax.inject.Provider;

public final class InstanceModule_ProvidesAWWebViewUseCaseFactory implements Factory<IAWWebViewUseCase> {
  private final InstanceModule module;

  private final Provider<WeakReference<IAWWebView>> webViewProvider;

  private final Provider<IConfigProvider> configProvider;

  private final Provider<IUserAgentFactory> userAgentFactoryProvider;

  /**
   * The whole set is passed to the module as one value; an empty set is forwarded unchanged.
   */
  private final Provider<Set<IUrlSchemeModule>> urlSchemeModulesProvider;

  public InstanceModule_ProvidesAWWebViewUseCaseFactory(InstanceModule module,
      Provider<WeakReference<IAWWebView>> webViewProvider,
      Provider<IConfigProvider> configProvider, Provider<IUserAgentFactory> userAgentFactoryProvider,
      Provider<Set<IUrlSchemeModule>> urlSchemeModulesProvider) {
    this.module = module;
    this.webViewProvider = webViewProvider;
    this.configProvider = configProvider;
    this.userAgentFactoryProvider = userAgentFactoryProvider;
    this.urlSchemeModulesProvider = urlSchemeModulesProvider;
  }

  @Override
  public IAWWebViewUseCase get() {
    // Provider order here matches the parameter order of the static method; nothing is cached
    // between calls.
    return providesAWWebViewUseCase(module, webViewProvider.get(), configProvider.get(), userAgentFactoryProvider.get(), urlSchemeModulesProvider.get());
  }

  public static InstanceModule_ProvidesAWWebViewUseCaseFactory create(InstanceModule module,
      Provider<WeakReference<IAWWebView>> webViewProvider,
      Provider<IConfigProvider> configProvider, Provider<IUserAgentFactory> userAgentFactoryProvider,
      Provider<Set<IUrlSchemeModule>> urlSchemeModulesProvider) {
    // Construction only; providers are untouched until get.
    return new InstanceModule_ProvidesAWWebViewUseCaseFactory(module, webViewProvider, configProvider, userAgentFactoryProvider, urlSchemeModulesProvider);
  }

  public static IAWWebViewUseCase providesAWWebViewUseCase(InstanceModule instance,
      WeakReference<IAWWebView> webView, IConfigProvider configProvider,
      IUserAgentFactory userAgentFactory, Set<IUrlSchemeModule> urlSchemeModules) {
    // Throws NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(instance.providesAWWebViewUseCase(webView, configProvider, userAgentFactory, urlSchemeModules), "Cannot return null from a non-@Nullable @Provides method");
  }
}
