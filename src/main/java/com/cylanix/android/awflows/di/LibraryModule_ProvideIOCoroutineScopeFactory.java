/*
 * Supplies the IO CoroutineScope from LibraryModule.provideIOCoroutineScope through Dagger's
 * Factory interface. Every get() calls the module method again and rejects null with a
 * NullPointerException. The component caches the result through DoubleCheck, and the session use
 * case receives it.
 */
package com.cylanix.android.awflows.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class LibraryModule_ProvideIOCoroutineScopeFactory implements Factory<CoroutineScope> {
  private final LibraryModule module;

  public LibraryModule_ProvideIOCoroutineScopeFactory(LibraryModule module) {
    this.module = module;
  }

  @Override
  public CoroutineScope get() {
    return provideIOCoroutineScope(module);
  }

  public static LibraryModule_ProvideIOCoroutineScopeFactory create(LibraryModule module) {
    return new LibraryModule_ProvideIOCoroutineScopeFactory(module);
  }

  public static CoroutineScope provideIOCoroutineScope(LibraryModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideIOCoroutineScope());
  }
}
