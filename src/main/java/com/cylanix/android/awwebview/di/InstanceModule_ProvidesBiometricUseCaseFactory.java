/*
 * Supplies an IBiometricUseCase by gathering five collaborators from their providers and passing
 * them to InstanceModule.providesBiometricUseCase. These are the biometric manager, the JavaScript
 * bridge, secure storage, the device wrapper and the login-flow-complete lock. Each get queries
 * all five providers and calls the module again, so nothing is reused unless the providers
 * themselves reuse it. A null result from the module is turned into a NullPointerException.
 */
package com.cylanix.android.awwebview.di;

import com.cylanix.android.awwebview.biometrics.IAWBiometricManager;
import com.cylanix.android.awwebview.biometrics.IBiometricUseCase;
import com.cylanix.android.awwebview.bridges.IBiometricToJavascriptBridge;
import com.cylanix.android.awwebview.login.ILoginFlowCompleteLock;
import com.cylanix.android.awwebview.securestorage.IAWSecureStorage;
import com.cylanix.android.awwebview.tools.IDeviceWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InstanceModule_ProvidesBiometricUseCaseFactory implements Factory<IBiometricUseCase> {
  private final InstanceModule module;

  /**
   * If this provider builds a new biometric manager on each get, every use case produced here
   * receives its own manager.
   */
  private final Provider<IAWBiometricManager> biometricManagerProvider;

  private final Provider<IBiometricToJavascriptBridge> bridgeProvider;

  private final Provider<IAWSecureStorage> secureStorageProvider;

  private final Provider<IDeviceWrapper> deviceWrapperProvider;

  /**
   * Passed through unchanged. Whether several use cases share one lock depends only on how this
   * provider is scoped.
   */
  private final Provider<ILoginFlowCompleteLock> loginFlowCompleteLockProvider;

  public InstanceModule_ProvidesBiometricUseCaseFactory(InstanceModule module,
      Provider<IAWBiometricManager> biometricManagerProvider,
      Provider<IBiometricToJavascriptBridge> bridgeProvider,
      Provider<IAWSecureStorage> secureStorageProvider,
      Provider<IDeviceWrapper> deviceWrapperProvider,
      Provider<ILoginFlowCompleteLock> loginFlowCompleteLockProvider) {
    this.module = module;
    this.biometricManagerProvider = biometricManagerProvider;
    this.bridgeProvider = bridgeProvider;
    this.secureStorageProvider = secureStorageProvider;
    this.deviceWrapperProvider = deviceWrapperProvider;
    this.loginFlowCompleteLockProvider = loginFlowCompleteLockProvider;
  }

  @Override
  public IBiometricUseCase get() {
    // The providers are queried in argument order; any failure thrown by one stops the call before
    // the module is reached.
    return providesBiometricUseCase(module, biometricManagerProvider.get(), bridgeProvider.get(), secureStorageProvider.get(), deviceWrapperProvider.get(), loginFlowCompleteLockProvider.get());
  }

  public static InstanceModule_ProvidesBiometricUseCaseFactory create(InstanceModule module,
      Provider<IAWBiometricManager> biometricManagerProvider,
      Provider<IBiometricToJavascriptBridge> bridgeProvider,
      Provider<IAWSecureStorage> secureStorageProvider,
      Provider<IDeviceWrapper> deviceWrapperProvider,
      Provider<ILoginFlowCompleteLock> loginFlowCompleteLockProvider) {
    // Construction only; none of the five providers is queried until get.
    return new InstanceModule_ProvidesBiometricUseCaseFactory(module, biometricManagerProvider, bridgeProvider, secureStorageProvider, deviceWrapperProvider, loginFlowCompleteLockProvider);
  }

  public static IBiometricUseCase providesBiometricUseCase(InstanceModule instance,
      IAWBiometricManager biometricManager, IBiometricToJavascriptBridge bridge,
      IAWSecureStorage secureStorage, IDeviceWrapper deviceWrapper,
      ILoginFlowCompleteLock loginFlowCompleteLock) {
    // checkNotNull throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.providesBiometricUseCase(biometricManager, bridge, secureStorage, deviceWrapper, loginFlowCompleteLock), "Cannot return null from a non-@Nullable @Provides method");
  }
}
