/*
 * Adapts EventBusModule.providesStickyEventBus to a Provider. Each get() calls the module anew and
 * rejects null. It caches nothing, so the component wraps it in DoubleCheck; the static method
 * calls the module directly.
 */
package com.cylanix.android.awgeolocation.di;

import com.cylanix.android.awsdkutils.eventbus.StickyEventBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EventBusModule_ProvidesStickyEventBusFactory implements Factory<StickyEventBus> {
  private final EventBusModule module;

  public EventBusModule_ProvidesStickyEventBusFactory(EventBusModule module) {
    this.module = module;
  }

  @Override
  public StickyEventBus get() {
    return providesStickyEventBus(module);
  }

  public static EventBusModule_ProvidesStickyEventBusFactory create(EventBusModule module) {
    return new EventBusModule_ProvidesStickyEventBusFactory(module);
  }

  public static StickyEventBus providesStickyEventBus(EventBusModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesStickyEventBus());
  }
}
