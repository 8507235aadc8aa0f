/*
 * Supplies a DepositWebViewViewModel through ViewModule.providesDepositWebViewViewModel. The
 * inputs are two stores, a session use case, a web view callback, a Context and a coroutine scope,
 * all taken from providers. get() fetches them and passes them to the static
 * providesDepositWebViewViewModel, which rejects a null module result. The factory itself stores
 * only the module and the providers, so each get() builds through the module again.
 */
package com.cylanix.android.awflows.di;

import android.content.Context;

import com.cylanix.android.awflows.session.ISessionUseCase;
import com.cylanix.android.awflows.store.IConfigStore;
import com.cylanix.android.awflows.store.ISessionStore;
import com.cylanix.android.awflows.ui.deposit.DepositWebViewViewModel;
import com.cylanix.android.awwebview.IAWWebViewCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ViewModule_ProvidesDepositWebViewViewModelFactory implements Factory<DepositWebViewViewModel> {
  private final ViewModule module;

  private final Provider<IConfigStore> configStoreProvider;

  private final Provider<ISessionStore> sessionStoreProvider;

  private final Provider<ISessionUseCase> sessionUseCaseProvider;

  private final Provider<IAWWebViewCallback> callbackProvider;

  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  /**
   * The constructor resolves nothing. Each provider is first called inside get(), so missing or
   * failing dependencies surface only then.
   */
  public ViewModule_ProvidesDepositWebViewViewModelFactory(ViewModule module,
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
  public DepositWebViewViewModel get() {
    // Providers resolve left to right, from the config store to the coroutine scope, and an
    // exception from one skips the rest. When the callback comes from the AWWebViewCallback
    // factory, its own session use case lookup runs in addition to the one here.
    return providesDepositWebViewViewModel(module, configStoreProvider.get(), sessionStoreProvider.get(), sessionUseCaseProvider.get(), callbackProvider.get(), contextProvider.get(), coroutineScopeProvider.get());
  }

  public static ViewModule_ProvidesDepositWebViewViewModelFactory create(ViewModule module,
      Provider<IConfigStore> configStoreProvider, Provider<ISessionStore> sessionStoreProvider,
      Provider<ISessionUseCase> sessionUseCaseProvider,
      Provider<IAWWebViewCallback> callbackProvider, Provider<Context> contextProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new ViewModule_ProvidesDepositWebViewViewModelFactory(module, configStoreProvider, sessionStoreProvider, sessionUseCaseProvider, callbackProvider, contextProvider, coroutineScopeProvider);
  }

  public static DepositWebViewViewModel providesDepositWebViewViewModel(ViewModule instance,
      IConfigStore configStore, ISessionStore sessionStore, ISessionUseCase sessionUseCase,
      IAWWebViewCallback callback, Context context, CoroutineScope coroutineScope) {
    // checkNotNullFromProvides throws NullPointerException for a null result, so no null deposit
    // view model reaches the caller.
    return Preconditions.checkNotNullFromProvides(instance.providesDepositWebViewViewModel(configStore, sessionStore, sessionUseCase, callback, context, coroutineScope));
  }
}
