/*
 * Supplies an IFilePickerUseCase by gathering a Context, a weak web view reference and the device
 * wrapper from their providers and passing them to InstanceModule.providesFilePickerUseCase. Each
 * get queries the providers again and calls the module again, so nothing is cached here. A null
 * result raises a NullPointerException.
 */
package com.cylanix.android.awwebview.di;

import android.content.Context;

import com.cylanix.android.awwebview.IAWWebView;
import com.cylanix.android.awwebview.filePicker.IFilePickerUseCase;
import com.cylanix.android.awwebview.tools.IDeviceWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.lang.ref.WeakReference;

import javax.inject.Provider;

public final class InstanceModule_ProvidesFilePickerUseCaseFactory implements Factory<IFilePickerUseCase> {
  private final InstanceModule module;

  private final Provider<Context> contextProvider;

  /**
   * The use case receives only a WeakReference, so it does not by itself keep the web view
   * reachable; the referent may be cleared later.
   */
  private final Provider<WeakReference<IAWWebView>> webViewProvider;

  private final Provider<IDeviceWrapper> deviceWrapperProvider;

  public InstanceModule_ProvidesFilePickerUseCaseFactory(InstanceModule module,
      Provider<Context> contextProvider, Provider<WeakReference<IAWWebView>> webViewProvider,
      Provider<IDeviceWrapper> deviceWrapperProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.webViewProvider = webViewProvider;
    this.deviceWrapperProvider = deviceWrapperProvider;
  }

  @Override
  public IFilePickerUseCase get() {
    // The providers are queried in argument order on every call, context first, then web view,
    // then device wrapper.
    return providesFilePickerUseCase(module, contextProvider.get(), webViewProvider.get(), deviceWrapperProvider.get());
  }

  public static InstanceModule_ProvidesFilePickerUseCaseFactory create(InstanceModule module,
      Provider<Context> contextProvider, Provider<WeakReference<IAWWebView>> webViewProvider,
      Provider<IDeviceWrapper> deviceWrapperProvider) {
    // Stores its arguments only; no provider is queried until get.
    return new InstanceModule_ProvidesFilePickerUseCaseFactory(module, contextProvider, webViewProvider, deviceWrapperProvider);
  }

  public static IFilePickerUseCase providesFilePickerUseCase(InstanceModule instance,
      Context context, WeakReference<IAWWebView> webView, IDeviceWrapper deviceWrapper) {
    // checkNotNull throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.providesFilePickerUseCase(context, webView, deviceWrapper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
