/*
 * Fills the session use case, config store and callback store fields of an AWFlows instance from
 * three Providers held since construction. injectMembers draws one value from each provider per
 * call, in the order session, config, callback. It hands each value to a static setter that writes
 * the field directly, so those fields cannot be private.
 */
package com.cylanix.android.awflows;

import com.cylanix.android.awflows.session.ISessionUseCase;
import com.cylanix.android.awflows.store.ICallbackStore;
import com.cylanix.android.awflows.store.IConfigStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AWFlows_MembersInjector implements MembersInjector<AWFlows> {
  private final Provider<ISessionUseCase> sessionUseCaseProvider;

  private final Provider<IConfigStore> configStoreProvider;

  private final Provider<ICallbackStore> callbackStoreProvider;

  public AWFlows_MembersInjector(
      Provider<ISessionUseCase> sessionUseCaseProvider,
      Provider<IConfigStore> configStoreProvider,
      Provider<ICallbackStore> callbackStoreProvider) {
    this.sessionUseCaseProvider = sessionUseCaseProvider;
    this.configStoreProvider = configStoreProvider;
    this.callbackStoreProvider = callbackStoreProvider;
  }

  public static MembersInjector<AWFlows> create(
      Provider<ISessionUseCase> sessionUseCaseProvider,
      Provider<IConfigStore> configStoreProvider,
      Provider<ICallbackStore> callbackStoreProvider) {
    return new AWFlows_MembersInjector(sessionUseCaseProvider, configStoreProvider, callbackStoreProvider);
  }

  /**
   * Each call asks every provider again, so whether two instances share one object depends on the
   * providers' scoping, not on this class.
   */
  @Override
  public void injectMembers(AWFlows instance) {
    injectSessionUseCase(instance, sessionUseCaseProvider.get());
    injectConfigStore(instance, configStoreProvider.get());
    injectCallbackStore(instance, callbackStoreProvider.get());
  }

  public static void injectSessionUseCase(AWFlows instance, ISessionUseCase sessionUseCase) {
    instance.sessionUseCase = sessionUseCase;
  }

  public static void injectConfigStore(AWFlows instance, IConfigStore configStore) {
    instance.configStore = configStore;
  }

  public static void injectCallbackStore(AWFlows instance, ICallbackStore callbackStore) {
    instance.callbackStore = callbackStore;
  }
}
