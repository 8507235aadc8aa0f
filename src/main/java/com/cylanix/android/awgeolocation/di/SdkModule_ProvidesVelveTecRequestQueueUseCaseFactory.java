/*
 * Supplies VelveTecRequestQueueUseCase. get() takes a StickyEventBus from its single provider and
 * passes it through the static helper to SdkModule.providesVelveTecRequestQueueUseCase.
 */
package com.cylanix.android.awgeolocation.di;

import com.cylanix.android.awgeolocation.usecases.VelveTecRequestQueueUseCase;
import com.cylanix.android.awsdkutils.eventbus.StickyEventBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies VelveTecRequestQueueUseCase. Its only dependency is the sticky event bus, not the
 * future event bus the other use cases take.
 */
public final class SdkModule_ProvidesVelveTecRequestQueueUseCaseFactory implements Factory<VelveTecRequestQueueUseCase> {
  private final SdkModule module;

  /**
   * Resolved on every get(). The factory keeps nothing, so whether each use case gets the same
   * sticky bus depends on this provider.
   */
  private final Provider<StickyEventBus> stickyEventBusProvider;

  public SdkModule_ProvidesVelveTecRequestQueueUseCaseFactory(SdkModule module,
      Provider<StickyEventBus> stickyEventBusProvider) {
    this.module = module;
    this.stickyEventBusProvider = stickyEventBusProvider;
  }

  @Override
  public VelveTecRequestQueueUseCase get() {
    return providesVelveTecRequestQueueUseCase(module, stickyEventBusProvider.get());
  }

  /**
   * Equivalent to calling the constructor.
   */
  public static SdkModule_ProvidesVelveTecRequestQueueUseCaseFactory create(SdkModule module,
      Provider<StickyEventBus> stickyEventBusProvider) {
    return new SdkModule_ProvidesVelveTecRequestQueueUseCaseFactory(module, stickyEventBusProvider);
  }

  public static VelveTecRequestQueueUseCase providesVelveTecRequestQueueUseCase(SdkModule instance,
      StickyEventBus stickyEventBus) {
    // A null result from the module throws NullPointerException here, so callers of get() and of
    // this helper never receive null.
    return Preconditions.checkNotNullFromProvides(instance.providesVelveTecRequestQueueUseCase(stickyEventBus));
  }
}
