/*
 * Supplies a ResponsiblePlayWebViewViewModel by calling
 * ViewModule.providesResponsiblePlayWebViewViewModel. It uses six providers: config store, session
 * store, session use case, web view callback, Context and coroutine scope. get() resolves every
 * provider on each call and forwards them with the module to the static method, which rejects a
 * null view model. The factory caches nothing, so each get() goes back to the module.
 */
package com.cylanix.android.awflows.di;

import android.content.Context;

import com.cylanix.android.awflows.session.ISessionUseCase;
import com.cylanix.android.awflows.store.IConfigStore;
import com.cylanix.android.awflows.store.ISessionStore;
import com.cylanix.android.awflows.ui.responsibleplay.ResponsiblePlayWebViewViewModel;
import com.cylanix.android.awwebview.IAWWebViewCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ViewModule_ProvidesResponsiblePlayWebViewViewModelFactory implements Factory<ResponsiblePlayWebViewViewModel> {
  private final ViewModule module;

  private final Provider<IConfigStore> configStoreProvider;

  private final Provider<ISessionStore> sessionStoreProvider;

  private final Provider<ISessionUseCase> sessionUseCaseProvider;

  private final Provider<IAWWebViewCallback> callbackProvider;

  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  /**
   * Only the providers are stored here. None is invoked until get(), so construction succeeds even
   * if a dependency would fail to build.
   */
  public ViewModule_ProvidesResponsiblePlayWebViewViewModelFactory(ViewModule module,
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
  public ResponsiblePlayWebViewViewModel get() {
    // Arguments are evaluated left to right, from the config store through to the coroutine scope.
    // If the callback provider is the AWWebViewCallback factory, it resolves its own session use
    // case apart from the one passed here, unless that binding is scoped.
    return providesResponsiblePlayWebViewViewModel(module, configStoreProvider.get(), sessionStoreProvider.get(), sessionUseCaseProvider.get(), callbackProvider.get(), contextProvider.get(), coroutineScopeProvider.get());
  }

  public static ViewModule_ProvidesResponsiblePlayWebViewViewModelFactory create(ViewModule module,
      Provider<IConfigStore> configStoreProvider, Provider<ISessionStore> sessionStoreProvider,
      Provider<ISessionUseCase> sessionUseCaseProvider,
      Provider<IAWWebViewCallback> callbackProvider, Provider<Context> contextProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new ViewModule_ProvidesResponsiblePlayWebViewViewModelFactory(module, configStoreProvider, sessionStoreProvider, sessionUseCaseProvider, callbackProvider, contextProvider, coroutineScopeProvider);
  }

  public static ResponsiblePlayWebViewViewModel providesResponsiblePlayWebViewViewModel(
      ViewModule instance, IConfigStore configStore, ISessionStore sessionStore,
      ISessionUseCase sessionUseCase, IAWWebViewCallback callback, Context context,
      CoroutineScope coroutineScope) {
    // When the module returns null, checkNotNullFromProvides throws NullPointerException, so get()
    // always yields a view model or fails.
    return Preconditions.checkNotNullFromProvides(instance.providesResponsiblePlayWebViewViewModel(configStore, sessionStore, sessionUseCase, callback, context, coroutineScope));
  }
}
