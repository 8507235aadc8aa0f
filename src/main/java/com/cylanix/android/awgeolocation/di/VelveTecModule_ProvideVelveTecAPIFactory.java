/*
 * Turns VelveTecModule.provideVelveTecAPI into a Provider. Its get() first resolves six dependency
 * providers in a fixed order, namely the bus, the config store, the stop, event and device
 * listeners, and the callback store, and then calls the module. Providers are held instead of
 * values, so nothing is resolved when the factory is constructed. The component assigns all six of
 * them before it builds this factory.
 */
package com.cylanix.android.awgeolocation.di;

import com.cylanix.android.awgeolocation.config.IConfigStore;
import com.cylanix.android.awgeolocation.velvetec.VelveTecAPI;
import com.cylanix.android.awgeolocation.store.ICallbackStore;
import com.cylanix.android.awsdkutils.eventbus.StickyEventBus;
import com.velvetec.client.VelveTecClientDeviceConfigListener;
import com.velvetec.client.VelveTecClientListener;
import com.velvetec.client.VelveTecClientStopUpdatingListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds VelveTecAPI from the sticky bus, the config store, three VelveTec client listeners and
 * the callback store. The factory keeps no instance itself, so without the component's DoubleCheck
 * wrapper every get() would create a new API object.
 */
public final class VelveTecModule_ProvideVelveTecAPIFactory implements Factory<VelveTecAPI> {
  private final VelveTecModule module;

  /**
   * Each dependency is looked up again on every get(). With the component's DoubleCheck providers,
   * every lookup yields the same shared instance.
   */
  private final Provider<StickyEventBus> busProvider;

  private final Provider<IConfigStore> configStoreProvider;

  private final Provider<VelveTecClientStopUpdatingListener> stopListenerProvider;

  private final Provider<VelveTecClientListener> eventListenerProvider;

  private final Provider<VelveTecClientDeviceConfigListener> deviceListenerProvider;

  private final Provider<ICallbackStore> callbackStoreProvider;

  public VelveTecModule_ProvideVelveTecAPIFactory(VelveTecModule module,
      Provider<StickyEventBus> busProvider, Provider<IConfigStore> configStoreProvider,
      Provider<VelveTecClientStopUpdatingListener> stopListenerProvider,
      Provider<VelveTecClientListener> eventListenerProvider,
      Provider<VelveTecClientDeviceConfigListener> deviceListenerProvider,
      Provider<ICallbackStore> callbackStoreProvider) {
    this.module = module;
    this.busProvider = busProvider;
    this.configStoreProvider = configStoreProvider;
    this.stopListenerProvider = stopListenerProvider;
    this.eventListenerProvider = eventListenerProvider;
    this.deviceListenerProvider = deviceListenerProvider;
    this.callbackStoreProvider = callbackStoreProvider;
  }

  @Override
  public VelveTecAPI get() {
    // Java evaluates the arguments left to right, so the bus is resolved before the config store
    // and the listeners. If one of these providers throws, the later ones are not called and the
    // module method never runs.
    return provideVelveTecAPI(module, busProvider.get(), configStoreProvider.get(), stopListenerProvider.get(), eventListenerProvider.get(), deviceListenerProvider.get(), callbackStoreProvider.get());
  }

  /**
   * Static form that takes the providers directly; this is the form the component calls.
   */
  public static VelveTecModule_ProvideVelveTecAPIFactory create(VelveTecModule module,
      Provider<StickyEventBus> busProvider, Provider<IConfigStore> configStoreProvider,
      Provider<VelveTecClientStopUpdatingListener> stopListenerProvider,
      Provider<VelveTecClientListener> eventListenerProvider,
      Provider<VelveTecClientDeviceConfigListener> deviceListenerProvider,
      Provider<ICallbackStore> callbackStoreProvider) {
    return new VelveTecModule_ProvideVelveTecAPIFactory(module, busProvider, configStoreProvider, stopListenerProvider, eventListenerProvider, deviceListenerProvider, callbackStoreProvider);
  }

  /**
   * Usable without a factory instance. Given values that are already resolved, it delegates
   * straight to the module and applies the same null check as get().
   */
  public static VelveTecAPI provideVelveTecAPI(VelveTecModule instance, StickyEventBus bus,
      IConfigStore configStore, VelveTecClientStopUpdatingListener stopListener,
      VelveTecClientListener eventListener, VelveTecClientDeviceConfigListener deviceListener,
      ICallbackStore callbackStore) {
    // Any null returned by the module is turned into a NullPointerException here, so the component
    // never stores a null VelveTecAPI.
    return Preconditions.checkNotNullFromProvides(instance.provideVelveTecAPI(bus, configStore, stopListener, eventListener, deviceListener, callbackStore));
  }
}
