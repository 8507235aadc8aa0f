/*
 * Supplies the IBiometricToJavascriptBridge by handing BridgeModule the WeakReference to the
 * IAWWebView that its provider returns on each get. Only the reference is passed, so the module
 * gets a handle that does not by itself keep the web view alive. A null bridge from the module
 * raises a NullPointerException.
 */
package com.cylanix.android.awwebview.di;

import com.cylanix.android.awwebview.IAWWebView;
import com.cylanix.android.awwebview.bridges.IBiometricToJavascriptBridge;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.lang.ref.WeakReference;

import javax.inject.Provider;

public final class BridgeModule_ProvidesBiometricToJavascriptBridgeFactory implements Factory<IBiometricToJavascriptBridge> {
  private final BridgeModule module;

  private final Provider<WeakReference<IAWWebView>> webViewProvider;

  public BridgeModule_ProvidesBiometricToJavascriptBridgeFactory(BridgeModule module,
      Provider<WeakReference<IAWWebView>> webViewProvider) {
    this.module = module;
    this.webViewProvider = webViewProvider;
  }

  @Override
  public IBiometricToJavascriptBridge get() {
    // Only the weak reference comes from the provider and it is never dereferenced here, so this
    // call succeeds even if the referenced view has already been collected.
    return providesBiometricToJavascriptBridge(module, webViewProvider.get());
  }

  public static BridgeModule_ProvidesBiometricToJavascriptBridgeFactory create(BridgeModule module,
      Provider<WeakReference<IAWWebView>> webViewProvider) {
    return new BridgeModule_ProvidesBiometricToJavascriptBridgeFactory(module, webViewProvider);
  }

  public static IBiometricToJavascriptBridge providesBiometricToJavascriptBridge(
      BridgeModule instance, WeakReference<IAWWebView> awWebViewRef) {
    return Preconditions.checkNotNull(instance.providesBiometricToJavascriptBridge(awWebViewRef), "Cannot return null from a non-@Nullable @Provides method");
  }
}
