/*
 * Supplies a LoginWebViewViewModel built by ViewModule.providesLoginWebViewViewModel from an
 * IConfigStore and an IAWWebViewCallback. Unlike the other web view model factories shown, it
 * needs no session store, session use case, Context or scope. get() resolves the two providers and
 * calls the static method, which null-checks the result.
 */
package com.cylanix.android.awflows.di;

import com.cylanix.android.awflows.store.IConfigStore;
import com.cylanix.android.awflows.ui.login.LoginWebViewViewModel;
import com.cylanix.android.awwebview.IAWWebViewCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModule_ProvidesLoginWebViewViewModelFactory implements Factory<LoginWebViewViewModel> {
  private final ViewModule module;

  private final Provider<IConfigStore> configStoreProvider;

  private final Provider<IAWWebViewCallback> callbackProvider;

  public ViewModule_ProvidesLoginWebViewViewModelFactory(ViewModule module,
      Provider<IConfigStore> configStoreProvider, Provider<IAWWebViewCallback> callbackProvider) {
    this.module = module;
    this.configStoreProvider = configStoreProvider;
    this.callbackProvider = callbackProvider;
  }

  @Override
  public LoginWebViewViewModel get() {
    // The config store is resolved before the callback. If the callback provider is the
    // AWWebViewCallback factory, resolving it still pulls a session use case and Context, even
    // though this view model takes neither directly.
    return providesLoginWebViewViewModel(module, configStoreProvider.get(), callbackProvider.get());
  }

  public static ViewModule_ProvidesLoginWebViewViewModelFactory create(ViewModule module,
      Provider<IConfigStore> configStoreProvider, Provider<IAWWebViewCallback> callbackProvider) {
    return new ViewModule_ProvidesLoginWebViewViewModelFactory(module, configStoreProvider, callbackProvider);
  }

  public static LoginWebViewViewModel providesLoginWebViewViewModel(ViewModule instance,
      IConfigStore configStore, IAWWebViewCallback callback) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesLoginWebViewViewModel(configStore, callback));
  }
}
