/*
 * Supplies an IIWAUseCase by passing a WeakReference<IAWWebView> from the web-view provider to the
 * module's providesIWAUseCase method. get() asks the provider again on every call. The static
 * method rejects a null result.
 */
package com.cylanix.android.awwebview.di;

import com.cylanix.android.awwebview.IAWWebView;
import com.cylanix.android.awwebview.IIWAUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.lang.ref.WeakReference;

import javax.inject.Provider;

public final class InstanceModule_ProvidesIWAUseCaseFactory implements Factory<IIWAUseCase> {
  private final InstanceModule module;

  private final Provider<WeakReference<IAWWebView>> webViewProvider;

  public InstanceModule_ProvidesIWAUseCaseFactory(InstanceModule module,
      Provider<WeakReference<IAWWebView>> webViewProvider) {
    this.module = module;
    this.webViewProvider = webViewProvider;
  }

  @Override
  public IIWAUseCase get() {
    return providesIWAUseCase(module, webViewProvider.get());
  }

  public static InstanceModule_ProvidesIWAUseCaseFactory create(InstanceModule module,
      Provider<WeakReference<IAWWebView>> webViewProvider) {
    return new InstanceModule_ProvidesIWAUseCaseFactory(module, webViewProvider);
  }

  public static IIWAUseCase providesIWAUseCase(InstanceModule instance,
      WeakReference<IAWWebView> webView) {
    // Preconditions.checkNotNull throws a NullPointerException carrying this message when the
    // module method returns null, so a misconfigured module fails at injection time instead of
    // later.
    return Preconditions.checkNotNull(instance.providesIWAUseCase(webView), "Cannot return null from a non-@Nullable @Provides method");
  }
}
