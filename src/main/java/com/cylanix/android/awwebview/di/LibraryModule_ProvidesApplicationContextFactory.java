/*
 * Supplies the application Context to Dagger by asking the held LibraryModule on each get(). The
 * static helper wraps the module call in Preconditions.checkNotNull, so a null Context fails with
 * a NullPointerException carrying the non-@Nullable @Provides message.
 */
package com.cylanix.android.awwebview.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LibraryModule_ProvidesApplicationContextFactory implements Factory<Context> {
    private final LibraryModule module;

    public LibraryModule_ProvidesApplicationContextFactory(LibraryModule module) {
        this.module = module;
    }

    @Override
    public Context get() {
        return providesApplicationContext(module);
    }

    /**
     * Same as the constructor; the module call needs no other dependency.
     */
    public static LibraryModule_ProvidesApplicationContextFactory create(LibraryModule module) {
        return new LibraryModule_ProvidesApplicationContextFactory(module);
    }

    public static Context providesApplicationContext(LibraryModule instance) {
        return Preconditions.checkNotNull(
                instance.providesApplicationContext(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
