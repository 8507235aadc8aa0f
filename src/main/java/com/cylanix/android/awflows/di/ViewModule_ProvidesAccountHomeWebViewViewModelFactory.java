/*
 * Supplies an AccountHomeWebViewViewModel by calling
 * ViewModule.providesAccountHomeWebViewViewModel. It draws on six providers: config store, session
 * store, session use case, web view callback, Context and coroutine scope. get() resolves each
 * provider on every call and delegates to the static method, which callers holding the six objects
 * can use directly. No instance is kept, so repeated get() calls reach the module each time.
 */
package com.cylanix.android.awflows.di;

import android.content.Context;

import com.cylanix.android.awflows.session.ISessionUseCase;
import com.cylanix.android.awflows.store.IConfigStore;
import com.cylanix.android.awflows.store.ISessionStore;
import com.cylanix.android.awflows.ui.home.AccountHomeWebViewViewModel;
import com.cylanix.android.awwebview.IAWWebViewCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ViewModule_ProvidesAccountHomeWebViewViewModelFactory implements Factory<AccountHomeWebViewViewModel> {
  private final ViewModule module;

  private final Provider<IConfigStore> configStoreProvider;

  private final Provider<ISessionStore> sessionStoreProvider;

  private final Provider<ISessionUseCase> sessionUseCaseProvider;

  private final Provider<IAWWebViewCallback> callbackProvider;

  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  /**
   * The providers are only stored here, so building the factory does not create any dependency.
   * Resolution waits until get().
   */
  public ViewModule_ProvidesAccountHomeWebViewViewModelFactory(ViewModule module,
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
  public AccountHomeWebViewViewModel get() {
    // Arguments are evaluated in declaration order, so a throwing provider stops the later ones
    // and the module call. The callback provider may resolve its own session use case, distinct
    // from the one passed alongside it unless that binding is scoped.
    return providesAccountHomeWebViewViewModel(module, configStoreProvider.get(), sessionStoreProvider.get(), sessionUseCaseProvider.get(), callbackProvider.get(), contextProvider.get(), coroutineScopeProvider.get());
  }

  public static ViewModule_ProvidesAccountHomeWebViewViewModelFactory create(ViewModule module,
      Provider<IConfigStore> configStoreProvider, Provider<ISessionStore> sessionStoreProvider,
      Provider<ISessionUseCase> sessionUseCaseProvider,
      Provider<IAWWebViewCallback> callbackProvider, Provider<Context> contextProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new ViewModule_ProvidesAccountHomeWebViewViewModelFactory(module, configStoreProvider, sessionStoreProvider, sessionUseCaseProvider, callbackProvider, contextProvider, coroutineScopeProvider);
  }

  public static AccountHomeWebViewViewModel providesAccountHomeWebViewViewModel(ViewModule instance,
      IConfigStore configStore, ISessionStore sessionStore, ISessionUseCase sessionUseCase,
      IAWWebViewCallback callback, Context context, CoroutineScope coroutineScope) {
    // A null view model from the module becomes a NullPointerException via
    // checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(instance.providesAccountHomeWebViewViewModel(configStore, sessionStore, sessionUseCase, callback, context, coroutineScope));
  }
}
