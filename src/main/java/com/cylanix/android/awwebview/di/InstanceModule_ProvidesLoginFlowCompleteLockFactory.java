/*
 * Supplies an ILoginFlowCompleteLock by passing a WeakReference<IAWWebView> from its provider to
 * the module's providesLoginFlowCompleteLock method. create() and the constructor only store their
 * arguments, and the work happens in get(). get() routes through the static method, so callers
 * that already hold a reference can skip the Provider.
 */
package com.cylanix.android.awwebview.di;

import com.cylanix.android.awwebview.IAWWebView;
import com.cylanix.android.awwebview.login.ILoginFlowCompleteLock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.lang.ref.WeakReference;

import javax.inject.Provider;

public final class InstanceModule_ProvidesLoginFlowCompleteLockFactory implements Factory<ILoginFlowCompleteLock> {
  private final InstanceModule module;

  private final Provider<WeakReference<IAWWebView>> webViewProvider;

  public InstanceModule_ProvidesLoginFlowCompleteLockFactory(InstanceModule module,
      Provider<WeakReference<IAWWebView>> webViewProvider) {
    this.module = module;
    this.webViewProvider = webViewProvider;
  }

  @Override
  public ILoginFlowCompleteLock get() {
    // The weak reference itself is forwarded and its referent is never read here, so a cleared web
    // view is not caught at this point.
    return providesLoginFlowCompleteLock(module, webViewProvider.get());
  }

  public static InstanceModule_ProvidesLoginFlowCompleteLockFactory create(InstanceModule module,
      Provider<WeakReference<IAWWebView>> webViewProvider) {
    return new InstanceModule_ProvidesLoginFlowCompleteLockFactory(module, webViewProvider);
  }

  public static ILoginFlowCompleteLock providesLoginFlowCompleteLock(InstanceModule instance,
      WeakReference<IAWWebView> webView) {
    return Preconditions.checkNotNull(instance.providesLoginFlowCompleteLock(webView), "Cannot return null from a non-@Nullable @Provides method");
  }
}
