/*
 * Supplies an AcceptTermsWebViewViewModel through ViewModule.providesAcceptTermsWebViewViewModel.
 * The inputs are config and session stores, a session use case, a web view callback, a Context and
 * a coroutine scope, each held as a Provider. get() resolves all six and hands them to the static
 * method, which rejects a null result. Nothing is cached, so every get() asks the module for a
 * view model again.
 */
package com.cylanix.android.awflows.di;

import android.content.Context;

import com.cylanix.android.awflows.session.ISessionUseCase;
import com.cylanix.android.awflows.store.IConfigStore;
import com.cylanix.android.awflows.store.ISessionStore;
import com.cylanix.android.awflows.ui.acceptterms.AcceptTermsWebViewViewModel;
import com.cylanix.android.awwebview.IAWWebViewCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ViewModule_ProvidesAcceptTermsWebViewViewModelFactory implements Factory<AcceptTermsWebViewViewModel> {
  private final ViewModule module;

  private final Provider<IConfigStore> configStoreProvider;

  private final Provider<ISessionStore> sessionStoreProvider;

  private final Provider<ISessionUseCase> sessionUseCaseProvider;

  private final Provider<IAWWebViewCallback> callbackProvider;

  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  /**
   * The constructor only stores the providers and resolves none of them. Dependencies are first
   * requested when get() runs.
   */
  public ViewModule_ProvidesAcceptTermsWebViewViewModelFactory(ViewModule module,
      Provider<IConfigStore> configStoreProvider, Provider<ISessionStore> sessionStoreProvider,
      Provider<ISessionUseCase> sessionUseCaseProvider,
      Provider<IAWWebViewCallback> callbackProvider, Provider<Context> contextProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    this.module = module;
    this.configStoreProvider = configStoreProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.sessionUseCaseProvider = sessionUseCaseProvider;
    this.callbackProvider = callbackProvider;
    this.contextProvider = contextProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public AcceptTermsWebViewViewModel get() {
    // Arguments resolve left to right, from the config store through to the coroutine scope. If
    // the callback provider is the AWWebViewCallback factory, a session use case is also resolved
    // inside it, separately from the one passed here, unless that binding is scoped.
    return providesAcceptTermsWebViewViewModel(module, configStoreProvider.get(), sessionStoreProvider.get(), sessionUseCaseProvider.get(), callbackProvider.get(), contextProvider.get(), coroutineScopeProvider.get());
  }

  public static ViewModule_ProvidesAcceptTermsWebViewViewModelFactory create(ViewModule module,
      Provider<IConfigStore> configStoreProvider, Provider<ISessionStore> sessionStoreProvider,
      Provider<ISessionUseCase> sessionUseCaseProvider,
      Provider<IAWWebViewCallback> callbackProvider, Provider<Context> contextProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new ViewModule_ProvidesAcceptTermsWebViewViewModelFactory(module, configStoreProvider, sessionStoreProvider, sessionUseCaseProvider, callbackProvider, contextProvider, coroutineScopeProvider);
  }

  public static AcceptTermsWebViewViewModel providesAcceptTermsWebViewViewModel(ViewModule instance,
      IConfigStore configStore, ISessionStore sessionStore, ISessionUseCase sessionUseCase,
      IAWWebViewCallback callback, Context context, CoroutineScope coroutineScope) {
    // checkNotNullFromProvides throws NullPointerException when the module yields null, so get()
    // never returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesAcceptTermsWebViewViewModel(configStore, sessionStore, sessionUseCase, callback, context, coroutineScope));
  }
}
