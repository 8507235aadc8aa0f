/*
 * Adapts LibraryModule.provideCallbackStore to Dagger's Factory type. get() calls the module
 * method anew each time, and checkNotNullFromProvides turns a null result into a
 * NullPointerException. Single-instance caching comes from the DoubleCheck wrapper the component
 * places around this factory.
 */
package com.cylanix.android.awflows.di;

import com.cylanix.android.awflows.store.ICallbackStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class LibraryModule_ProvideCallbackStoreFactory implements Factory<ICallbackStore> {
  private final LibraryModule module;

  public LibraryModule_ProvideCallbackStoreFactory(LibraryModule module) {
    this.module = module;
  }

  @Override
  public ICallbackStore get() {
    return provideCallbackStore(module);
  }

  public static LibraryModule_ProvideCallbackStoreFactory create(LibraryModule module) {
    return new LibraryModule_ProvideCallbackStoreFactory(module);
  }

  public static ICallbackStore provideCallbackStore(LibraryModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCallbackStore());
  }
}
