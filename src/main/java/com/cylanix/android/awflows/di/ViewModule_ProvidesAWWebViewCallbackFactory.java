/*
 * Supplies an IAWWebViewCallback built by ViewModule.providesAWWebViewCallback from a Context, an
 * ISessionUseCase, an ICallbackStore and an IUrlHandler. Each of these comes from its own
 * provider, and the IUrlHandler provider may itself be the URL handler factory. get() pulls all
 * four dependencies and passes them, with the module, to the static providesAWWebViewCallback,
 * which null-checks the result. create() and the constructor build the same factory.
 */
package com.cylanix.android.awflows.di;

import android.content.Context;

import com.cylanix.android.awflows.session.ISessionUseCase;
import com.cylanix.android.awflows.store.ICallbackStore;
import com.cylanix.android.awflows.webview.IUrlHandler;
import com.cylanix.android.awwebview.IAWWebViewCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModule_ProvidesAWWebViewCallbackFactory implements Factory<IAWWebViewCallback> {
  private final ViewModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ISessionUseCase> sessionUseCaseProvider;

  private final Provider<ICallbackStore> callbackStoreProvider;

  private final Provider<IUrlHandler> urlHandlerProvider;

  public ViewModule_ProvidesAWWebViewCallbackFactory(ViewModule module,
      Provider<Context> contextProvider, Provider<ISessionUseCase> sessionUseCaseProvider,
      Provider<ICallbackStore> callbackStoreProvider, Provider<IUrlHandler> urlHandlerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sessionUseCaseProvider = sessionUseCaseProvider;
    this.callbackStoreProvider = callbackStoreProvider;
    this.urlHandlerProvider = urlHandlerProvider;
  }

  @Override
  public IAWWebViewCallback get() {
    // Providers resolve in parameter order: context, session use case, callback store, URL
    // handler. A failure in an earlier one stops the later ones and the module call. Each call
    // asks the providers again, so unscoped dependencies are rebuilt every time.
    return providesAWWebViewCallback(module, contextProvider.get(), sessionUseCaseProvider.get(), callbackStoreProvider.get(), urlHandlerProvider.get());
  }

  public static ViewModule_ProvidesAWWebViewCallbackFactory create(ViewModule module,
      Provider<Context> contextProvider, Provider<ISessionUseCase> sessionUseCaseProvider,
      Provider<ICallbackStore> callbackStoreProvider, Provider<IUrlHandler> urlHandlerProvider) {
    return new ViewModule_ProvidesAWWebViewCallbackFactory(module, contextProvider, sessionUseCaseProvider, callbackStoreProvider, urlHandlerProvider);
  }

  public static IAWWebViewCallback providesAWWebViewCallback(ViewModule instance, Context context,
      ISessionUseCase sessionUseCase, ICallbackStore callbackStore, IUrlHandler urlHandler) {
    // A null callback from the module raises NullPointerException here, so callers can rely on a
    // non-null IAWWebViewCallback.
    return Preconditions.checkNotNullFromProvides(instance.providesAWWebViewCallback(context, sessionUseCase, callbackStore, urlHandler));
  }
}
