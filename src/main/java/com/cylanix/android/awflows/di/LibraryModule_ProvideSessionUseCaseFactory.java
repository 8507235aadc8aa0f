/*
 * Supplies an ISessionUseCase to Dagger. It takes a session store, a config store and a coroutine
 * scope from their providers and hands them to LibraryModule.provideSessionUseCase. get() resolves
 * all three on every call and delegates to the static provideSessionUseCase, which a caller that
 * already holds the three objects can also use. The factory keeps no instance of its own, so each
 * get() runs the module method again.
 */
package com.cylanix.android.awflows.di;

import com.cylanix.android.awflows.session.ISessionUseCase;
import com.cylanix.android.awflows.store.IConfigStore;
import com.cylanix.android.awflows.store.ISessionStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class LibraryModule_ProvideSessionUseCaseFactory implements Factory<ISessionUseCase> {
  private final LibraryModule module;

  private final Provider<ISessionStore> sessionStoreProvider;

  private final Provider<IConfigStore> configStoreProvider;

  private final Provider<CoroutineScope> ioCoroutineScopeProvider;

  public LibraryModule_ProvideSessionUseCaseFactory(LibraryModule module,
      Provider<ISessionStore> sessionStoreProvider, Provider<IConfigStore> configStoreProvider,
      Provider<CoroutineScope> ioCoroutineScopeProvider) {
    this.module = module;
    this.sessionStoreProvider = sessionStoreProvider;
    this.configStoreProvider = configStoreProvider;
    this.ioCoroutineScopeProvider = ioCoroutineScopeProvider;
  }

  @Override
  public ISessionUseCase get() {
    // Java evaluates arguments left to right, so the session store is resolved first and the scope
    // last. If any provider throws, the later providers and the module method are never reached.
    return provideSessionUseCase(module, sessionStoreProvider.get(), configStoreProvider.get(), ioCoroutineScopeProvider.get());
  }

  public static LibraryModule_ProvideSessionUseCaseFactory create(LibraryModule module,
      Provider<ISessionStore> sessionStoreProvider, Provider<IConfigStore> configStoreProvider,
      Provider<CoroutineScope> ioCoroutineScopeProvider) {
    return new LibraryModule_ProvideSessionUseCaseFactory(module, sessionStoreProvider, configStoreProvider, ioCoroutineScopeProvider);
  }

  public static ISessionUseCase provideSessionUseCase(LibraryModule instance,
      ISessionStore sessionStore, IConfigStore configStore, CoroutineScope ioCoroutineScope) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so a null
    // use case never leaves this method.
    return Preconditions.checkNotNullFromProvides(instance.provideSessionUseCase(sessionStore, configStore, ioCoroutineScope));
  }
}
