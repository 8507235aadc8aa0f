/*
 * Supplies a LoginActivityViewModel by passing the ISessionUseCase from its provider to
 * ViewModule.providesLoginActivityViewModel. get() resolves the use case on each call and
 * delegates to the static method, which throws if the module returns null.
 */
package com.cylanix.android.awflows.di;

import com.cylanix.android.awflows.session.ISessionUseCase;
import com.cylanix.android.awflows.ui.login.LoginActivityViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModule_ProvidesLoginActivityViewModelFactory implements Factory<LoginActivityViewModel> {
  private final ViewModule module;

  private final Provider<ISessionUseCase> sessionUseCaseProvider;

  public ViewModule_ProvidesLoginActivityViewModelFactory(ViewModule module,
      Provider<ISessionUseCase> sessionUseCaseProvider) {
    this.module = module;
    this.sessionUseCaseProvider = sessionUseCaseProvider;
  }

  @Override
  public LoginActivityViewModel get() {
    // The use case is requested anew on every call and no view model is stored. Whether two calls
    // share a session use case depends only on how its provider is scoped.
    return providesLoginActivityViewModel(module, sessionUseCaseProvider.get());
  }

  public static ViewModule_ProvidesLoginActivityViewModelFactory create(ViewModule module,
      Provider<ISessionUseCase> sessionUseCaseProvider) {
    return new ViewModule_ProvidesLoginActivityViewModelFactory(module, sessionUseCaseProvider);
  }

  public static LoginActivityViewModel providesLoginActivityViewModel(ViewModule instance,
      ISessionUseCase sessionUseCase) {
    // A null from the module raises NullPointerException here rather than returning null to the
    // caller.
    return Preconditions.checkNotNullFromProvides(instance.providesLoginActivityViewModel(sessionUseCase));
  }
}
