/*
 * Supplies VelveTecClientStopUpdatingListener: get() resolves a FutureEventBus, hands it to
 * VelveTecModule.providesVelveTecStopListener and rejects a null return. No listener is stored, so
 * each get() asks the module again.
 */
package com.cylanix.android.awgeolocation.di;

import com.cylanix.android.awsdkutils.eventbus.FutureEventBus;
import com.velvetec.client.VelveTecClientStopUpdatingListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VelveTecModule_ProvidesVelveTecStopListenerFactory implements Factory<VelveTecClientStopUpdatingListener> {
  private final VelveTecModule module;

  private final Provider<FutureEventBus> busProvider;

  public VelveTecModule_ProvidesVelveTecStopListenerFactory(VelveTecModule module,
      Provider<FutureEventBus> busProvider) {
    this.module = module;
    this.busProvider = busProvider;
  }

  @Override
  public VelveTecClientStopUpdatingListener get() {
    return providesVelveTecStopListener(module, busProvider.get());
  }

  /**
   * Stores the module and the provider without resolving them; nothing is built until get().
   */
  public static VelveTecModule_ProvidesVelveTecStopListenerFactory create(
      VelveTecModule module, Provider<FutureEventBus> busProvider) {
    return new VelveTecModule_ProvidesVelveTecStopListenerFactory(module, busProvider);
  }

  /**
   * Direct path to the module method for callers that already hold a bus; a null listener throws
   * NullPointerException.
   */
  public static VelveTecClientStopUpdatingListener providesVelveTecStopListener(
      VelveTecModule instance, FutureEventBus bus) {
    return Preconditions.checkNotNullFromProvides(instance.providesVelveTecStopListener(bus));
  }
}
