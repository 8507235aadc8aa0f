/*
 * Supplies an IUrlHandler by giving the Context from its provider to ViewModule.provideUrlHandler.
 * get() resolves the context on each call and goes through the static provideUrlHandler, which
 * also serves callers that already hold a Context.
 */
package com.cylanix.android.awflows.di;

import android.content.Context;

import com.cylanix.android.awflows.webview.IUrlHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModule_ProvideUrlHandlerFactory implements Factory<IUrlHandler> {
  private final ViewModule module;

  private final Provider<Context> contextProvider;

  public ViewModule_ProvideUrlHandlerFactory(ViewModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IUrlHandler get() {
    // The context is fetched fresh on each call, and no handler is cached here. Any reuse of one
    // handler depends on how the provider passed in is scoped.
    return provideUrlHandler(module, contextProvider.get());
  }

  public static ViewModule_ProvideUrlHandlerFactory create(ViewModule module,
      Provider<Context> contextProvider) {
    return new ViewModule_ProvideUrlHandlerFactory(module, contextProvider);
  }

  public static IUrlHandler provideUrlHandler(ViewModule instance, Context context) {
    // If the module method returns null, checkNotNullFromProvides throws NullPointerException
    // instead of passing the null on.
    return Preconditions.checkNotNullFromProvides(instance.provideUrlHandler(context));
  }
}
