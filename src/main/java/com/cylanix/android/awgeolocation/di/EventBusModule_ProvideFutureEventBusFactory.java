/*
 * Adapts EventBusModule.provideFutureEventBus to a Provider. Each get() calls the module anew and
 * rejects null. It caches nothing, so the component wraps it in DoubleCheck; the static method
 * calls the module directly.
 */
package com.cylanix.android.awgeolocation.di;

import com.cylanix.android.awsdkutils.eventbus.FutureEventBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EventBusModule_ProvideFutureEventBusFactory implements Factory<FutureEventBus> {
  private final EventBusModule module;

  public EventBusModule_ProvideFutureEventBusFactory(EventBusModule module) {
    this.module = module;
  }

  @Override
  public FutureEventBus get() {
    return provideFutureEventBus(module);
  }

  public static EventBusModule_ProvideFutureEventBusFactory create(EventBusModule module) {
    return new EventBusModule_ProvideFutureEventBusFactory(module);
  }

  public static FutureEventBus provideFutureEventBus(EventBusModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFutureEventBus());
  }
}
