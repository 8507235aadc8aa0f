/*
 * Decorates a FutureEventBus so that null arguments never reach it: each method checks its
 * nullable arguments, and on a null it reports a NullPointerException to the
 * InvocationExceptionHandler and skips the parent call. Otherwise the call is forwarded unchanged
 * to the parent and its result returned as is. Query methods answer false or null for a null
 * argument, and the FuturePost methods return null, so callers cannot tell a rejected argument
 * from a null result of the parent.
 */
package com.cylanix.android.awsdkutils.eventbus;

import javax.annotation.Nullable;

public class SwallowNullEventBus implements FutureEventBus {

    private final FutureEventBus parent;
    /**
     * Each rejected call's exception is passed to this handler instead of being thrown here; what
     * happens next depends on the handler.
     */
    private final InvocationExceptionHandler exceptionHandler;

    public SwallowNullEventBus(final FutureEventBus parent, final InvocationExceptionHandler exceptionHandler) {
        this.parent = parent;
        this.exceptionHandler = exceptionHandler;
    }

    @Override
    public void register(@Nullable final Object subscriber) {
        if (notNull(subscriber)) {
            parent.register(subscriber);
        }
    }

    @Override
    public void registerSticky(@Nullable final Object subscriber) {
        if (notNull(subscriber)) {
            parent.registerSticky(subscriber);
        }
    }

    @Override
    public void unregister(@Nullable final Object subscriber) {
        if (notNull(subscriber)) {
            parent.unregister(subscriber);
        }
    }

    @Override
    public boolean isRegistered(@Nullable final Object subscriber) {
        if (notNull(subscriber)) {
            return parent.isRegistered(subscriber);
        }
        // A null subscriber is reported and treated as not registered.
        return false;
    }

    @Override
    public void post(@Nullable final Object event) {
        if (notNull(event)) {
            parent.post(event);
        }
    }

    @Override
    public void postSticky(@Nullable final Object event) {
        if (notNull(event)) {
            parent.postSticky(event);
        }
    }

    @Override
    @Nullable
    public <T> T getStickyEvent(@Nullable final Class<T> eventType) {
        if (notNull(eventType)) {
            return parent.getStickyEvent(eventType);
        }
        return null;
    }

    @Override
    public void removeStickyEvent(@Nullable final Class<?> eventType) {
        if (notNull(eventType)) {
            parent.removeStickyEvent(eventType);
        }
    }

    @Override
    @Nullable
    public FuturePost postFuture(@Nullable final Object event, final long delayMillis) {
        if (notNull(event)) {
            return parent.postFuture(event, delayMillis);
        }
        return null;
    }

    @Override
    @Nullable
    public FuturePost postFutureSticky(@Nullable final Object event, final long delayMillis) {
        if (notNull(event)) {
            return parent.postFutureSticky(event, delayMillis);
        }
        return null;
    }

    @Override
    public void postUnique(@Nullable final Object event, @Nullable final String tag) {
        // Both event and tag must be non-null; if either is null the post is skipped and one
        // exception names both values.
        if (notNull(event, tag)) {
            parent.postUnique(event, tag);
        }
    }

    @Override
    @Nullable
    public FuturePost postFutureUnique(@Nullable final Object event,
                                       final long delayMillis,
                                       @Nullable final String tag) {
        if (notNull(event, tag)) {
            return parent.postFutureUnique(event, delayMillis, tag);
        }
        return null;
    }

    @Override
    public FuturePost postFutureUniqueSticky(final Object event, final long delayMillis, final String tag) {
        if (notNull(event, tag)) {
            return parent.postFutureUniqueSticky(event, delayMillis, tag);
        }
        return null;
    }

    @Override
    public void cancelFuture(@Nullable final String tag) {
        if (notNull(tag)) {
            parent.cancelFuture(tag);
        }
    }

    @Override
    public void cancelFuture(@Nullable final FuturePost post) {
        if (notNull(post)) {
            parent.cancelFuture(post);
        }
    }

    /**
     * Single-argument guard shared by most methods; returns true when the value may be forwarded.
     */
    private boolean notNull(final Object value) {
        if (value == null) {
            exceptionHandler.handle(
                    new NullPointerException("Unexpected null on event bus!")
            );
            return false;
        }
        return true;
    }

    private boolean notNull(final Object obj1, final Object obj2) {
        if (obj1 == null || obj2 == null) {
            exceptionHandler.handle(
                    new NullPointerException("Unexpected null on event bus! Args: " + obj1 + ", " + obj2)
            );
            return false;
        }
        return true;
    }
}
