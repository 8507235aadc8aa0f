/*
 * Supplies an ISessionStore by calling LibraryModule.providesSessionStore. That method takes no
 * dependencies, so the factory holds only the module, and get() delegates straight to the static
 * method.
 */
package com.cylanix.android.awflows.di;

import com.cylanix.android.awflows.store.ISessionStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LibraryModule_ProvidesSessionStoreFactory implements Factory<ISessionStore> {
  private final LibraryModule module;

  public LibraryModule_ProvidesSessionStoreFactory(LibraryModule module) {
    this.module = module;
  }

  @Override
  public ISessionStore get() {
    return providesSessionStore(module);
  }

  public static LibraryModule_ProvidesSessionStoreFactory create(LibraryModule module) {
    return new LibraryModule_ProvidesSessionStoreFactory(module);
  }

  public static ISessionStore providesSessionStore(LibraryModule instance) {
    // A null from the module turns into a NullPointerException here rather than a null binding.
    return Preconditions.checkNotNullFromProvides(instance.providesSessionStore());
  }
}
