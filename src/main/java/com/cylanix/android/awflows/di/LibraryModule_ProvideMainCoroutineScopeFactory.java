/*
 * Supplies the main CoroutineScope from LibraryModule.provideMainCoroutineScope as a Dagger
 * Factory, kept apart from the IO scope by its own factory class. Each get() reruns the module
 * method and throws on null. DoubleCheck in the component keeps one instance, which the flow view
 * models receive.
 */
package com.cylanix.android.awflows.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class LibraryModule_ProvideMainCoroutineScopeFactory implements Factory<CoroutineScope> {
  private final LibraryModule module;

  public LibraryModule_ProvideMainCoroutineScopeFactory(LibraryModule module) {
    this.module = module;
  }

  @Override
  public CoroutineScope get() {
    return provideMainCoroutineScope(module);
  }

  public static LibraryModule_ProvideMainCoroutineScopeFactory create(LibraryModule module) {
    return new LibraryModule_ProvideMainCoroutineScopeFactory(module);
  }

  public static CoroutineScope provideMainCoroutineScope(LibraryModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideMainCoroutineScope());
  }
}
