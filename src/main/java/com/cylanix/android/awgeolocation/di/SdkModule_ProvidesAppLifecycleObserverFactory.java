/*
 * Builds an AppLifecycleObserver on demand: get() pulls a FutureEventBus from its provider and
 * hands it to SdkModule.providesAppLifecycleObserver, and the result is null-checked before it is
 * returned. The factory stores no instance, so each get() runs the module method again.
 */
package com.cylanix.android.awgeolocation.di;

import com.cylanix.android.awgeolocation.utils.AppLifecycleObserver;
import com.cylanix.android.awsdkutils.eventbus.FutureEventBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SdkModule_ProvidesAppLifecycleObserverFactory implements Factory<AppLifecycleObserver> {
  private final SdkModule module;

  private final Provider<FutureEventBus> futureEventBusProvider;

  public SdkModule_ProvidesAppLifecycleObserverFactory(SdkModule module,
      Provider<FutureEventBus> futureEventBusProvider) {
    this.module = module;
    this.futureEventBusProvider = futureEventBusProvider;
  }

  /**
   * The bus is resolved first, so a failure inside that provider surfaces here before the module
   * method runs.
   */
  @Override
  public AppLifecycleObserver get() {
    return providesAppLifecycleObserver(module, futureEventBusProvider.get());
  }

  public static SdkModule_ProvidesAppLifecycleObserverFactory create(SdkModule module,
      Provider<FutureEventBus> futureEventBusProvider) {
    return new SdkModule_ProvidesAppLifecycleObserverFactory(module, futureEventBusProvider);
  }

  /**
   * Throws NullPointerException if the module method returns null, so null never reaches the
   * injection site.
   */
  public static AppLifecycleObserver providesAppLifecycleObserver(SdkModule instance,
      FutureEventBus futureEventBus) {
    return Preconditions.checkNotNullFromProvides(instance.providesAppLifecycleObserver(futureEventBus));
  }
}
