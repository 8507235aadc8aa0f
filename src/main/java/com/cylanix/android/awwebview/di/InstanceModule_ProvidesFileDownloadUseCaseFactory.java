/*
 * Supplies an IFileDownloadUseCase by getting an IExternalUrlPresenter from its provider and
 * passing it to InstanceModule.providesFileDownloadUseCase. Each get runs the whole step again,
 * and a null result is rejected with a NullPointerException.
 */
package com.cylanix.android.awwebview.di;

import com.cylanix.android.awwebview.download.IFileDownloadUseCase;
import com.cylanix.android.awwebview.tools.IExternalUrlPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InstanceModule_ProvidesFileDownloadUseCaseFactory implements Factory<IFileDownloadUseCase> {
  private final InstanceModule module;

  /**
   * The download use case depends on this presenter, so it is obtained first on each get.
   */
  private final Provider<IExternalUrlPresenter> externalUrlPresenterProvider;

  public InstanceModule_ProvidesFileDownloadUseCaseFactory(InstanceModule module,
      Provider<IExternalUrlPresenter> externalUrlPresenterProvider) {
    this.module = module;
    this.externalUrlPresenterProvider = externalUrlPresenterProvider;
  }

  @Override
  public IFileDownloadUseCase get() {
    // Every call first asks for a presenter and then calls the module; if the presenter provider
    // is unscoped, each use case gets its own presenter.
    return providesFileDownloadUseCase(module, externalUrlPresenterProvider.get());
  }

  public static InstanceModule_ProvidesFileDownloadUseCaseFactory create(InstanceModule module,
      Provider<IExternalUrlPresenter> externalUrlPresenterProvider) {
    // Construction only; the presenter provider is not queried here.
    return new InstanceModule_ProvidesFileDownloadUseCaseFactory(module, externalUrlPresenterProvider);
  }

  public static IFileDownloadUseCase providesFileDownloadUseCase(InstanceModule instance,
      IExternalUrlPresenter externalUrlPresenter) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.providesFileDownloadUseCase(externalUrlPresenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
