/*
 * Supplies a BiometricFromJavascriptBridge by passing a log wrapper, a biometric use case and a
 * config provider to BridgeModule.providesBiometricFromJSBridge. Each of the three is fetched from
 * its provider on every get. The factory keeps the module and the three providers it was built
 * with, and rejects a null result from the module with a NullPointerException.
 */
package com.cylanix.android.awwebview.di;

import com.cylanix.android.awwebview.IConfigProvider;
import com.cylanix.android.awwebview.biometrics.IBiometricUseCase;
import com.cylanix.android.awwebview.bridges.BiometricFromJavascriptBridge;
import com.cylanix.android.awwebview.tools.ILogWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BridgeModule_ProvidesBiometricFromJSBridgeFactory implements Factory<BiometricFromJavascriptBridge> {
  private final BridgeModule module;

  private final Provider<ILogWrapper> logWrapperProvider;

  private final Provider<IBiometricUseCase> useCaseProvider;

  private final Provider<IConfigProvider> configProvider;

  public BridgeModule_ProvidesBiometricFromJSBridgeFactory(BridgeModule module,
      Provider<ILogWrapper> logWrapperProvider, Provider<IBiometricUseCase> useCaseProvider,
      Provider<IConfigProvider> configProvider) {
    this.module = module;
    this.logWrapperProvider = logWrapperProvider;
    this.useCaseProvider = useCaseProvider;
    this.configProvider = configProvider;
  }

  @Override
  public BiometricFromJavascriptBridge get() {
    // The three providers are resolved in argument order before the module runs, so a failure
    // while building any dependency surfaces here, before the bridge exists.
    return providesBiometricFromJSBridge(module, logWrapperProvider.get(), useCaseProvider.get(), configProvider.get());
  }

  public static BridgeModule_ProvidesBiometricFromJSBridgeFactory create(BridgeModule module,
      Provider<ILogWrapper> logWrapperProvider, Provider<IBiometricUseCase> useCaseProvider,
      Provider<IConfigProvider> configProvider) {
    return new BridgeModule_ProvidesBiometricFromJSBridgeFactory(module, logWrapperProvider, useCaseProvider, configProvider);
  }

  public static BiometricFromJavascriptBridge providesBiometricFromJSBridge(BridgeModule instance,
      ILogWrapper logWrapper, IBiometricUseCase useCase, IConfigProvider configProvider) {
    // Both get and callers holding ready-made arguments use this; the null check is the only logic
    // added around the module call.
    return Preconditions.checkNotNull(instance.providesBiometricFromJSBridge(logWrapper, useCase, configProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
