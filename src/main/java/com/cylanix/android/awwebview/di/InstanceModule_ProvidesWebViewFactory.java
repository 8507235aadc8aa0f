/*
 * Supplies the WeakReference<IAWWebView> that several factories here take as input, obtained from
 * the module's no-argument providesWebView method.
 */
package com.cylanix.android.awwebview.di;

import com.cylanix.android.awwebview.IAWWebView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.lang.ref.WeakReference;

public final class InstanceModule_ProvidesWebViewFactory implements Factory<WeakReference<IAWWebView>> {
  private final InstanceModule module;

  public InstanceModule_ProvidesWebViewFactory(InstanceModule module) {
    this.module = module;
  }

  @Override
  public WeakReference<IAWWebView> get() {
    return providesWebView(module);
  }

  public static InstanceModule_ProvidesWebViewFactory create(InstanceModule module) {
    return new InstanceModule_ProvidesWebViewFactory(module);
  }

  public static WeakReference<IAWWebView> providesWebView(InstanceModule instance) {
    // Only the reference object is checked for null, so a reference whose referent is null or
    // already cleared passes this check.
    return Preconditions.checkNotNull(instance.providesWebView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
