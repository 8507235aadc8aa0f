/*
 * Provides UrlWebViewViewModel to Dagger using only the config store and the web view callback.
 * get() resolves both providers and routes them through the static providesUrlWebViewViewModel,
 * which calls the ViewModule and rejects a null result.
 */
package com.cylanix.android.awflows.di;

import com.cylanix.android.awflows.store.IConfigStore;
import com.cylanix.android.awflows.ui.url.UrlWebViewViewModel;
import com.cylanix.android.awwebview.IAWWebViewCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModule_ProvidesUrlWebViewViewModelFactory implements Factory<UrlWebViewViewModel> {
  private final ViewModule module;

  private final Provider<IConfigStore> configStoreProvider;

  private final Provider<IAWWebViewCallback> callbackProvider;

  /**
   * Stores the providers only; nothing is resolved here.
   */
  public ViewModule_ProvidesUrlWebViewViewModelFactory(ViewModule module,
      Provider<IConfigStore> configStoreProvider, Provider<IAWWebViewCallback> callbackProvider) {
    this.module = module;
    this.configStoreProvider = configStoreProvider;
    this.callbackProvider = callbackProvider;
  }

  /**
   * Both providers are resolved afresh on every call, config store before callback, and the module
   * is called each time.
   */
  @Override
  public UrlWebViewViewModel get() {
    return providesUrlWebViewViewModel(module, configStoreProvider.get(), callbackProvider.get());
  }

  public static ViewModule_ProvidesUrlWebViewViewModelFactory create(ViewModule module,
      Provider<IConfigStore> configStoreProvider, Provider<IAWWebViewCallback> callbackProvider) {
    return new ViewModule_ProvidesUrlWebViewViewModelFactory(module, configStoreProvider, callbackProvider);
  }

  public static UrlWebViewViewModel providesUrlWebViewViewModel(ViewModule module,
      IConfigStore configStore, IAWWebViewCallback callback) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(module.providesUrlWebViewViewModel(configStore, callback));
  }
}
