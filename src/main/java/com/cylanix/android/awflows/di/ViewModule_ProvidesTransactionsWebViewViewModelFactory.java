/*
 * Produces TransactionsWebViewViewModel objects for Dagger by pairing the ViewModule with
 * providers for the config store, session store, session use case, web view callback, Context and
 * CoroutineScope. get() is the only place the providers are resolved. It passes their values to
 * the static providesTransactionsWebViewViewModel, which calls the module and checks that the
 * result is not null. create and the constructor are interchangeable ways to get the factory.
 */
package com.cylanix.android.awflows.di;

import android.content.Context;

import com.cylanix.android.awflows.session.ISessionUseCase;
import com.cylanix.android.awflows.store.IConfigStore;
import com.cylanix.android.awflows.store.ISessionStore;
import com.cylanix.android.awflows.ui.transactions.TransactionsWebViewViewModel;
import com.cylanix.android.awwebview.IAWWebViewCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ViewModule_ProvidesTransactionsWebViewViewModelFactory implements Factory<TransactionsWebViewViewModel> {
  /**
   * Holds the module method that builds the view model; this class adds only provider resolution
   * and the null check.
   */
  private final ViewModule module;

  private final Provider<IConfigStore> configStoreProvider;

  private final Provider<ISessionStore> sessionStoreProvider;

  private final Provider<ISessionUseCase> sessionUseCaseProvider;

  private final Provider<IAWWebViewCallback> callbackProvider;

  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  public ViewModule_ProvidesTransactionsWebViewViewModelFactory(ViewModule module,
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
   * Calling get() twice resolves all six providers twice and invokes the module twice. If the
   * Context or CoroutineScope provider returns a shared instance, both view models receive it.
   */
  @Override
  public TransactionsWebViewViewModel get() {
    return providesTransactionsWebViewViewModel(module, configStoreProvider.get(), sessionStoreProvider.get(), sessionUseCaseProvider.get(), callbackProvider.get(), contextProvider.get(), coroutineScopeProvider.get());
  }

  /**
   * Static twin of the constructor, storing the same providers without resolving them.
   */
  public static ViewModule_ProvidesTransactionsWebViewViewModelFactory create(ViewModule module,
      Provider<IConfigStore> configStoreProvider, Provider<ISessionStore> sessionStoreProvider,
      Provider<ISessionUseCase> sessionUseCaseProvider,
      Provider<IAWWebViewCallback> callbackProvider, Provider<Context> contextProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new ViewModule_ProvidesTransactionsWebViewViewModelFactory(module, configStoreProvider, sessionStoreProvider, sessionUseCaseProvider, callbackProvider, contextProvider, coroutineScopeProvider);
  }

  public static TransactionsWebViewViewModel providesTransactionsWebViewViewModel(
      ViewModule module, IConfigStore configStore, ISessionStore sessionStore,
      ISessionUseCase sessionUseCase, IAWWebViewCallback callback, Context context,
      CoroutineScope coroutineScope) {
    // If the module method returns null, checkNotNullFromProvides throws NullPointerException, so
    // a null view model never leaves this factory.
    return Preconditions.checkNotNullFromProvides(module.providesTransactionsWebViewViewModel(configStore, sessionStore, sessionUseCase, callback, context, coroutineScope));
  }
}
