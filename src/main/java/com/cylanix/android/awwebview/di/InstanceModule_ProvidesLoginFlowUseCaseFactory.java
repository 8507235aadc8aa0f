/*
 * Builds an ILoginFlowUseCase from two upstream dependencies, a login-flow completion lock and the
 * config provider, by passing both to the module's providesLoginFlowUseCase method. Each get()
 * pulls fresh values from both Providers. Whether those values are shared depends on how the
 * Providers are bound, not on this class.
 */
package com.cylanix.android.awwebview.di;

import com.cylanix.android.awwebview.IConfigProvider;
import com.cylanix.android.awwebview.login.ILoginFlowCompleteLock;
import com.cylanix.android.awwebview.login.ILoginFlowUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InstanceModule_ProvidesLoginFlowUseCaseFactory implements Factory<ILoginFlowUseCase> {
  private final InstanceModule module;

  private final Provider<ILoginFlowCompleteLock> loginFlowCompleteLockProvider;

  private final Provider<IConfigProvider> configProvider;

  public InstanceModule_ProvidesLoginFlowUseCaseFactory(InstanceModule module,
      Provider<ILoginFlowCompleteLock> loginFlowCompleteLockProvider,
      Provider<IConfigProvider> configProvider) {
    this.module = module;
    this.loginFlowCompleteLockProvider = loginFlowCompleteLockProvider;
    this.configProvider = configProvider;
  }

  @Override
  public ILoginFlowUseCase get() {
    // Java evaluates arguments left to right, so the lock Provider is queried before the config
    // Provider on every call.
    return providesLoginFlowUseCase(module, loginFlowCompleteLockProvider.get(), configProvider.get());
  }

  public static InstanceModule_ProvidesLoginFlowUseCaseFactory create(InstanceModule module,
      Provider<ILoginFlowCompleteLock> loginFlowCompleteLockProvider,
      Provider<IConfigProvider> configProvider) {
    return new InstanceModule_ProvidesLoginFlowUseCaseFactory(module, loginFlowCompleteLockProvider, configProvider);
  }

  public static ILoginFlowUseCase providesLoginFlowUseCase(InstanceModule instance,
      ILoginFlowCompleteLock loginFlowCompleteLock, IConfigProvider config) {
    // A null from the module surfaces here as a NullPointerException with this message instead of
    // reaching the injected field.
    return Preconditions.checkNotNull(instance.providesLoginFlowUseCase(loginFlowCompleteLock, config), "Cannot return null from a non-@Nullable @Provides method");
  }
}
