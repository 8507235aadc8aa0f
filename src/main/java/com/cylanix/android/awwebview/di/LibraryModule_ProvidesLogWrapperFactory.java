/*
 * Supplies ILogWrapper to Dagger by passing each get() to LibraryModule.providesLogWrapper;
 * nothing is cached in this factory.
 */
package com.cylanix.android.awwebview.di;

import com.cylanix.android.awwebview.tools.ILogWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LibraryModule_ProvidesLogWrapperFactory implements Factory<ILogWrapper> {
  private final LibraryModule module;

  public LibraryModule_ProvidesLogWrapperFactory(LibraryModule module) {
    this.module = module;
  }

  @Override
  public ILogWrapper get() {
    return providesLogWrapper(module);
  }

  public static LibraryModule_ProvidesLogWrapperFactory create(LibraryModule module) {
    return new LibraryModule_ProvidesLogWrapperFactory(module);
  }

  public static ILogWrapper providesLogWrapper(LibraryModule instance) {
    return Preconditions.checkNotNull(
        instance.providesLogWrapper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
