// Stand-in for the Braze (Appboy) SDK's event subscriber.
package com.appboy.events;

public interface IEventSubscriber<T> {
    void trigger(T event);
}
