/*
 * Supplies an AWFromJavascriptBridge by handing four use cases, each pulled from its provider, to
 * BridgeModule.providesAWJSBridge. The component creates one factory through create. Every get
 * call resolves all four providers at that moment and then calls the module method. Whether the
 * bridge and use cases are shared therefore depends on how the caller wraps these providers. A
 * null from the module method becomes a NullPointerException instead of being passed on.
 */
package com.cylanix.android.awwebview.di;

import com.cylanix.android.awwebview.IIWAUseCase;
import com.cylanix.android.awwebview.ITMXUseCase;
import com.cylanix.android.awwebview.bridges.AWFromJavascriptBridge;
import com.cylanix.android.awwebview.idscan.IAWOnfidoUseCase;
import com.cylanix.android.awwebview.login.ILoginFlowUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BridgeModule_ProvidesAWJSBridgeFactory implements Factory<AWFromJavascriptBridge> {
  private final BridgeModule module;

  private final Provider<ITMXUseCase> tmxUseCaseProvider;

  private final Provider<IAWOnfidoUseCase> onfidoUseCaseProvider;

  private final Provider<IIWAUseCase> iwaUseCaseProvider;

  private final Provider<ILoginFlowUseCase> loginFlowUseCaseProvider;

  public BridgeModule_ProvidesAWJSBridgeFactory(BridgeModule module,
      Provider<ITMXUseCase> tmxUseCaseProvider, Provider<IAWOnfidoUseCase> onfidoUseCaseProvider,
      Provider<IIWAUseCase> iwaUseCaseProvider,
      Provider<ILoginFlowUseCase> loginFlowUseCaseProvider) {
    this.module = module;
    this.tmxUseCaseProvider = tmxUseCaseProvider;
    this.onfidoUseCaseProvider = onfidoUseCaseProvider;
    this.iwaUseCaseProvider = iwaUseCaseProvider;
    this.loginFlowUseCaseProvider = loginFlowUseCaseProvider;
  }

  @Override
  public AWFromJavascriptBridge get() {
    // Providers are resolved in the module method's parameter order, and each call builds a new
    // use case unless that provider memoizes.
    return providesAWJSBridge(module, tmxUseCaseProvider.get(), onfidoUseCaseProvider.get(), iwaUseCaseProvider.get(), loginFlowUseCaseProvider.get());
  }

  public static BridgeModule_ProvidesAWJSBridgeFactory create(BridgeModule module,
      Provider<ITMXUseCase> tmxUseCaseProvider, Provider<IAWOnfidoUseCase> onfidoUseCaseProvider,
      Provider<IIWAUseCase> iwaUseCaseProvider,
      Provider<ILoginFlowUseCase> loginFlowUseCaseProvider) {
    return new BridgeModule_ProvidesAWJSBridgeFactory(module, tmxUseCaseProvider, onfidoUseCaseProvider, iwaUseCaseProvider, loginFlowUseCaseProvider);
  }

  public static AWFromJavascriptBridge providesAWJSBridge(BridgeModule instance,
      ITMXUseCase tmxUseCase, IAWOnfidoUseCase onfidoUseCase, IIWAUseCase iwaUseCase,
      ILoginFlowUseCase loginFlowUseCase) {
    // Being static, this can call the module method without a factory instance; checkNotNull
    // throws with this message if BridgeModule returns null.
    return Preconditions.checkNotNull(instance.providesAWJSBridge(tmxUseCase, onfidoUseCase, iwaUseCase, loginFlowUseCase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
