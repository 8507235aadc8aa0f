/*
 * Builds a SetUpMFAWebViewViewModel for Dagger from the ViewModule and one Provider per
 * dependency. The constructor and create only store the providers. Nothing is resolved until get()
 * runs, which pulls a value from each provider and passes them to the static
 * providesSetUpMFAWebViewViewModel. That static method calls the module and rejects a null result,
 * so it can also be called directly with values already resolved.
 */
package com.cylanix.android.awflows.di;

import android.content.Context;

import com.cylanix.android.awflows.session.ISessionUseCase;
import com.cylanix.android.awflows.store.IConfigStore;
import com.cylanix.android.awflows.store.ISessionStore;
import com.cylanix.android.awflows.ui.setupmfa.SetUpMFAWebViewViewModel;
import com.cylanix.android.awwebview.IAWWebViewCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ViewModule_ProvidesSetUpMFAWebViewViewModelFactory implements Factory<SetUpMFAWebViewViewModel> {
  private final ViewModule module;

  private final Provider<IConfigStore> configStoreProvider;

  private final Provider<ISessionStore> sessionStoreProvider;

  private final Provider<ISessionUseCase> sessionUseCaseProvider;

  private final Provider<IAWWebViewCallback> callbackProvider;

  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  /**
   * Only stores the providers, so building the factory resolves no dependency and creates no view
   * model.
   */
  public ViewModule_ProvidesSetUpMFAWebViewViewModelFactory(ViewModule module,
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
   * Each call resolves all six providers in argument order, config store first and coroutine scope
   * last, and then asks the module again. This factory caches nothing, so any sharing of instances
   * comes from how each Provider is scoped.
   */
  @Override
  public SetUpMFAWebViewViewModel get() {
    return providesSetUpMFAWebViewViewModel(module, configStoreProvider.get(), sessionStoreProvider.get(), sessionUseCaseProvider.get(), callbackProvider.get(), contextProvider.get(), coroutineScopeProvider.get());
  }

  /**
   * Same as calling the constructor, offered as a static entry point.
   */
  public static ViewModule_ProvidesSetUpMFAWebViewViewModelFactory create(ViewModule module,
      Provider<IConfigStore> configStoreProvider, Provider<ISessionStore> sessionStoreProvider,
      Provider<ISessionUseCase> sessionUseCaseProvider,
      Provider<IAWWebViewCallback> callbackProvider, Provider<Context> contextProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new ViewModule_ProvidesSetUpMFAWebViewViewModelFactory(module, configStoreProvider, sessionStoreProvider, sessionUseCaseProvider, callbackProvider, contextProvider, coroutineScopeProvider);
  }

  public static SetUpMFAWebViewViewModel providesSetUpMFAWebViewViewModel(ViewModule module,
      IConfigStore configStore, ISessionStore sessionStore, ISessionUseCase sessionUseCase,
      IAWWebViewCallback callback, Context context, CoroutineScope coroutineScope) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so get()
    // never hands out null.
    return Preconditions.checkNotNullFromProvides(module.providesSetUpMFAWebViewViewModel(configStore, sessionStore, sessionUseCase, callback, context, coroutineScope));
  }
}
