/*
 * Assembles a MultiWebViewPolicy, the single input type of the web-view client and chrome-client
 * factories. It draws on eight collaborators: the weak web-view reference, the web-view,
 * file-picker and login-flow use cases, the external-URL presenter, the config, the web-resource
 * response provider and the URL-scheme handler. The constructor only stores each Provider, and
 * get() queries all of them before handing the eight values to the module's
 * providesMultiWebViewPolicy method through the static helper. Nothing is cached here, so every
 * get() queries all eight Providers again.
 */
package com.cylanix.android.awwebview.di;

import com.cylanix.android.awwebview.IAWWebView;
import com.cylanix.android.awwebview.IAWWebViewUseCase;
import com.cylanix.android.awwebview.IConfigProvider;
import com.cylanix.android.awwebview.filePicker.IFilePickerUseCase;
import com.cylanix.android.awwebview.login.ILoginFlowUseCase;
import com.cylanix.android.awwebview.policies.MultiWebViewPolicy;
import com.cylanix.android.awwebview.tools.IExternalUrlPresenter;
import com.cylanix.android.awwebview.tools.IWebResourceResponseProvider;
import com.cylanix.android.awwebview.urlscheme.IUrlSchemeHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.lang.ref.WeakReference;

import javax.inject.Provider;

public final class InstanceModule_ProvidesMultiWebViewPolicyFactory implements Factory<MultiWebViewPolicy> {
  private final InstanceModule module;

  /**
   * Yields the reference object itself, which is forwarded without being dereferenced.
   */
  private final Provider<WeakReference<IAWWebView>> webViewProvider;

  private final Provider<IAWWebViewUseCase> webViewUseCaseProvider;

  private final Provider<IFilePickerUseCase> filePickerUseCaseProvider;

  private final Provider<ILoginFlowUseCase> loginFlowUseCaseProvider;

  private final Provider<IExternalUrlPresenter> externalUrlPresenterProvider;

  private final Provider<IConfigProvider> configProvider;

  private final Provider<IWebResourceResponseProvider> webResponseProvider;

  private final Provider<IUrlSchemeHandler> urlSchemeHandlerProvider;

  /**
   * Each of the eight Provider parameters has a distinct type, so reordering them in a caller
   * fails to compile instead of wiring one dependency into another's slot.
   */
  public InstanceModule_ProvidesMultiWebViewPolicyFactory(InstanceModule module,
      Provider<WeakReference<IAWWebView>> webViewProvider,
      Provider<IAWWebViewUseCase> webViewUseCaseProvider,
      Provider<IFilePickerUseCase> filePickerUseCaseProvider,
      Provider<ILoginFlowUseCase> loginFlowUseCaseProvider,
      Provider<IExternalUrlPresenter> externalUrlPresenterProvider,
      Provider<IConfigProvider> configProvider,
      Provider<IWebResourceResponseProvider> webResponseProvider,
      Provider<IUrlSchemeHandler> urlSchemeHandlerProvider) {
    this.module = module;
    this.webViewProvider = webViewProvider;
    this.webViewUseCaseProvider = webViewUseCaseProvider;
    this.filePickerUseCaseProvider = filePickerUseCaseProvider;
    this.loginFlowUseCaseProvider = loginFlowUseCaseProvider;
    this.externalUrlPresenterProvider = externalUrlPresenterProvider;
    this.configProvider = configProvider;
    this.webResponseProvider = webResponseProvider;
    this.urlSchemeHandlerProvider = urlSchemeHandlerProvider;
  }

  @Override
  public MultiWebViewPolicy get() {
    // Arguments are evaluated left to right, so the Providers are queried in declaration order,
    // web view first and URL-scheme handler last. An exception from one stops the rest from being
    // queried.
    return providesMultiWebViewPolicy(module, webViewProvider.get(), webViewUseCaseProvider.get(), filePickerUseCaseProvider.get(), loginFlowUseCaseProvider.get(), externalUrlPresenterProvider.get(), configProvider.get(), webResponseProvider.get(), urlSchemeHandlerProvider.get());
  }

  /**
   * Only forwards to the constructor; no Provider is called until get() runs.
   */
  public static InstanceModule_ProvidesMultiWebViewPolicyFactory create(InstanceModule module,
      Provider<WeakReference<IAWWebView>> webViewProvider,
      Provider<IAWWebViewUseCase> webViewUseCaseProvider,
      Provider<IFilePickerUseCase> filePickerUseCaseProvider,
      Provider<ILoginFlowUseCase> loginFlowUseCaseProvider,
      Provider<IExternalUrlPresenter> externalUrlPresenterProvider,
      Provider<IConfigProvider> configProvider,
      Provider<IWebResourceResponseProvider> webResponseProvider,
      Provider<IUrlSchemeHandler> urlSchemeHandlerProvider) {
    return new InstanceModule_ProvidesMultiWebViewPolicyFactory(module, webViewProvider, webViewUseCaseProvider, filePickerUseCaseProvider, loginFlowUseCaseProvider, externalUrlPresenterProvider, configProvider, webResponseProvider, urlSchemeHandlerProvider);
  }

  /**
   * Lets a caller that already holds the eight instances build the policy without wrapping them in
   * Providers. The module receives them in the same order as the parameters here.
   */
  public static MultiWebViewPolicy providesMultiWebViewPolicy(InstanceModule instance,
      WeakReference<IAWWebView> webView, IAWWebViewUseCase webViewUseCase,
      IFilePickerUseCase filePickerUseCase, ILoginFlowUseCase loginFlowUseCase,
      IExternalUrlPresenter externalUrlPresenter, IConfigProvider configProvider,
      IWebResourceResponseProvider webResponseProvider, IUrlSchemeHandler urlSchemeHandler) {
    return Preconditions.checkNotNull(instance.providesMultiWebViewPolicy(webView, webViewUseCase, filePickerUseCase, loginFlowUseCase, externalUrlPresenter, configProvider, webResponseProvider, urlSchemeHandler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
