/*
 * Supplies the device-config listener: get() takes a FutureEventBus from busProvider, passes it to
 * VelveTecModule.providesVelveTecDeviceListener and rejects a null result. Each call repeats these
 * steps, so a listener is reused only if the module or the provider returns the same object.
 */
package com.cylanix.android.awgeolocation.di;

import com.cylanix.android.awsdkutils.eventbus.FutureEventBus;
import com.velvetec.client.VelveTecClientDeviceConfigListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VelveTecModule_ProvidesVelveTecDeviceListenerFactory implements Factory<VelveTecClientDeviceConfigListener> {
  private final VelveTecModule module;

  private final Provider<FutureEventBus> busProvider;

  public VelveTecModule_ProvidesVelveTecDeviceListenerFactory(VelveTecModule module,
      Provider<FutureEventBus> busProvider) {
    this.module = module;
    this.busProvider = busProvider;
  }

  @Override
  public VelveTecClientDeviceConfigListener get() {
    return providesVelveTecDeviceListener(module, busProvider.get());
  }

  public static VelveTecModule_ProvidesVelveTecDeviceListenerFactory create(
      VelveTecModule module, Provider<FutureEventBus> busProvider) {
    return new VelveTecModule_ProvidesVelveTecDeviceListenerFactory(module, busProvider);
  }

  /**
   * Static form of get() for callers that already have the bus; it throws NullPointerException on
   * a null listener.
   */
  public static VelveTecClientDeviceConfigListener providesVelveTecDeviceListener(
      VelveTecModule instance, FutureEventBus bus) {
    return Preconditions.checkNotNullFromProvides(instance.providesVelveTecDeviceListener(bus));
  }
}
