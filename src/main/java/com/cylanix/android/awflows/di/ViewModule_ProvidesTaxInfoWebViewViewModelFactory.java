/*
 * Supplies TaxInfoWebViewViewModel instances to Dagger by keeping the ViewModule and six
 * dependency providers as fields. get() resolves those providers and forwards the values through
 * the static providesTaxInfoWebViewViewModel to the module. No provider is touched when the
 * factory is built, only when a view model is requested. The static method makes the module call
 * plus a non-null check, so it also works with values obtained elsewhere.
 */
package com.cylanix.android.awflows.di;

import android.content.Context;

import com.cylanix.android.awflows.session.ISessionUseCase;
import com.cylanix.android.awflows.store.IConfigStore;
import com.cylanix.android.awflows.store.ISessionStore;
import com.cylanix.android.awflows.ui.taxinfo.TaxInfoWebViewViewModel;
import com.cylanix.android.awwebview.IAWWebViewCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ViewModule_ProvidesTaxInfoWebViewViewModelFactory implements Factory<TaxInfoWebViewViewModel> {
  /**
   * Instance that actually builds the view model; calls reach it through
   * providesTaxInfoWebViewViewModel.
   */
  private final ViewModule module;

  private final Provider<IConfigStore> configStoreProvider;

  private final Provider<ISessionStore> sessionStoreProvider;

  private final Provider<ISessionUseCase> sessionUseCaseProvider;

  private final Provider<IAWWebViewCallback> callbackProvider;

  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  /**
   * Keeps the providers unresolved, so creating the dependencies waits until get() is called.
   */
  public ViewModule_ProvidesTaxInfoWebViewViewModelFactory(ViewModule module,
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

  /**
   * Resolves every provider on each call, left to right in parameter order, and builds a new
   * result through the module each time. This class caches no result.
   */
  @Override
  public TaxInfoWebViewViewModel get() {
    return providesTaxInfoWebViewViewModel(module, configStoreProvider.get(), sessionStoreProvider.get(), sessionUseCaseProvider.get(), callbackProvider.get(), contextProvider.get(), coroutineScopeProvider.get());
  }

  public static ViewModule_ProvidesTaxInfoWebViewViewModelFactory create(ViewModule module,
      Provider<IConfigStore> configStoreProvider, Provider<ISessionStore> sessionStoreProvider,
      Provider<ISessionUseCase> sessionUseCaseProvider,
      Provider<IAWWebViewCallback> callbackProvider, Provider<Context> contextProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new ViewModule_ProvidesTaxInfoWebViewViewModelFactory(module, configStoreProvider, sessionStoreProvider, sessionUseCaseProvider, callbackProvider, contextProvider, coroutineScopeProvider);
  }

  public static TaxInfoWebViewViewModel providesTaxInfoWebViewViewModel(ViewModule module,
      IConfigStore configStore, ISessionStore sessionStore, ISessionUseCase sessionUseCase,
      IAWWebViewCallback callback, Context context, CoroutineScope coroutineScope) {
    // A null from the module becomes a NullPointerException here rather than reaching the caller.
    return Preconditions.checkNotNullFromProvides(module.providesTaxInfoWebViewViewModel(configStore, sessionStore, sessionUseCase, callback, context, coroutineScope));
  }
}
