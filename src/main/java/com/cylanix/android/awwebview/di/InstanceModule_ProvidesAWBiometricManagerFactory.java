/*
 * Supplies an IAWBiometricManager by pulling six dependencies from their providers and passing
 * them to InstanceModule.providesAWBiometricManager. Nothing is cached: each get queries every
 * provider again and calls the module again, so the result is shared only if the module or the
 * providers return the same objects. A null result from the module is turned into a
 * NullPointerException. The static providesAWBiometricManager lets callers that already hold the
 * values skip the providers.
 */
package com.cylanix.android.awwebview.di;

import android.content.Context;

import androidx.biometric.BiometricManager;

import com.cylanix.android.awencryption.IEncryptionManager;
import com.cylanix.android.awwebview.IAWWebView;
import com.cylanix.android.awwebview.IConfigProvider;
import com.cylanix.android.awwebview.biometrics.IAWBiometricManager;
import com.cylanix.android.awwebview.securestorage.IAWSecureStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.lang.ref.WeakReference;

import javax.inject.Provider;

public final class InstanceModule_ProvidesAWBiometricManagerFactory implements Factory<IAWBiometricManager> {
  private final InstanceModule module;

  private final Provider<BiometricManager> bioManagerProvider;

  private final Provider<IConfigProvider> configProvider;

  private final Provider<Context> contextProvider;

  private final Provider<IEncryptionManager> encryptionManagerProvider;

  private final Provider<IAWSecureStorage> secureStorageProvider;

  /**
   * The web view arrives wrapped in a WeakReference, so the biometric manager that receives it
   * does not by itself keep the web view reachable.
   */
  private final Provider<WeakReference<IAWWebView>> webViewProvider;

  public InstanceModule_ProvidesAWBiometricManagerFactory(InstanceModule module,
      Provider<BiometricManager> bioManagerProvider, Provider<IConfigProvider> configProvider,
      Provider<Context> contextProvider, Provider<IEncryptionManager> encryptionManagerProvider,
      Provider<IAWSecureStorage> secureStorageProvider,
      Provider<WeakReference<IAWWebView>> webViewProvider) {
    this.module = module;
    this.bioManagerProvider = bioManagerProvider;
    this.configProvider = configProvider;
    this.contextProvider = contextProvider;
    this.encryptionManagerProvider = encryptionManagerProvider;
    this.secureStorageProvider = secureStorageProvider;
    this.webViewProvider = webViewProvider;
  }

  @Override
  public IAWBiometricManager get() {
    // Each provider is queried in argument order on every call, so any side effects of those
    // providers happen in that order.
    return providesAWBiometricManager(module, bioManagerProvider.get(), configProvider.get(), contextProvider.get(), encryptionManagerProvider.get(), secureStorageProvider.get(), webViewProvider.get());
  }

  /**
   * Only stores the module and providers; no provider is queried until get is called.
   */
  public static InstanceModule_ProvidesAWBiometricManagerFactory create(InstanceModule module,
      Provider<BiometricManager> bioManagerProvider, Provider<IConfigProvider> configProvider,
      Provider<Context> contextProvider, Provider<IEncryptionManager> encryptionManagerProvider,
      Provider<IAWSecureStorage> secureStorageProvider,
      Provider<WeakReference<IAWWebView>> webViewProvider) {
    return new InstanceModule_ProvidesAWBiometricManagerFactory(module, bioManagerProvider, configProvider, contextProvider, encryptionManagerProvider, secureStorageProvider, webViewProvider);
  }

  public static IAWBiometricManager providesAWBiometricManager(InstanceModule instance,
      BiometricManager bioManager, IConfigProvider configProvider, Context context,
      IEncryptionManager encryptionManager, IAWSecureStorage secureStorage,
      WeakReference<IAWWebView> webView) {
    // checkNotNull throws NullPointerException with this message if the module method returns
    // null.
    return Preconditions.checkNotNull(instance.providesAWBiometricManager(bioManager, configProvider, context, encryptionManager, secureStorage, webView), "Cannot return null from a non-@Nullable @Provides method");
  }
}
