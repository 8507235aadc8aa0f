/*
 * Supplies the VelveTecClientListener by passing a FutureEventBus from its provider to
 * VelveTecModule.providesVelveTecListener and checking the result for null. It has the same shape
 * as the device-config and stop-updating listener factories, which differ only in the module
 * method they call and the listener type they return.
 */
package com.cylanix.android.awgeolocation.di;

import com.cylanix.android.awsdkutils.eventbus.FutureEventBus;
import com.velvetec.client.VelveTecClientListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for VelveTecClientListener. It stores only the module and the bus provider, so
 * each get() returns whatever the module method yields on that call.
 */
public final class VelveTecModule_ProvidesVelveTecListenerFactory implements Factory<VelveTecClientListener> {
  private final VelveTecModule module;

  private final Provider<FutureEventBus> busProvider;

  public VelveTecModule_ProvidesVelveTecListenerFactory(VelveTecModule module,
      Provider<FutureEventBus> busProvider) {
    this.module = module;
    this.busProvider = busProvider;
  }

  @Override
  public VelveTecClientListener get() {
    // The bus is resolved before the module method runs, so a provider failure stops the call
    // before any listener is created.
    return providesVelveTecListener(module, busProvider.get());
  }

  public static VelveTecModule_ProvidesVelveTecListenerFactory create(VelveTecModule module,
      Provider<FutureEventBus> busProvider) {
    return new VelveTecModule_ProvidesVelveTecListenerFactory(module, busProvider);
  }

  public static VelveTecClientListener providesVelveTecListener(VelveTecModule instance,
      FutureEventBus bus) {
    // Throws NullPointerException if the module yields null.
    return Preconditions.checkNotNullFromProvides(instance.providesVelveTecListener(bus));
  }
}
