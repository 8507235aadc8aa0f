/*
 * Supplies the IKeyValueStoreManager returned by SdkModule.providesDefaultSharedPrefs, with no
 * inputs and a null check on the result. This is the same interface type that the app-state
 * factory takes through its sharedPrefStoreProvider.
 */
package com.cylanix.android.awgeolocation.di;

import com.cylanix.android.awgeolocation.store.IKeyValueStoreManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdkModule_ProvidesDefaultSharedPrefsFactory implements Factory<IKeyValueStoreManager> {
  private final SdkModule module;

  public SdkModule_ProvidesDefaultSharedPrefsFactory(SdkModule module) {
    this.module = module;
  }

  @Override
  public IKeyValueStoreManager get() {
    return providesDefaultSharedPrefs(module);
  }

  public static SdkModule_ProvidesDefaultSharedPrefsFactory create(SdkModule module) {
    return new SdkModule_ProvidesDefaultSharedPrefsFactory(module);
  }

  /**
   * Throws NullPointerException if the module yields null.
   */
  public static IKeyValueStoreManager providesDefaultSharedPrefs(SdkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesDefaultSharedPrefs());
  }
}
