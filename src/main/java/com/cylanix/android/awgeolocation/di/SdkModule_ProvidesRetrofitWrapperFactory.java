/*
 * Dagger factory that wraps the Retrofit from retrofitProvider in a RetrofitWrapper through
 * SdkModule.providesRetrofitWrapper; each get() resolves the Retrofit provider first, so building
 * a wrapper can trigger building its Retrofit and that Retrofit's own dependencies.
 */
package com.cylanix.android.awgeolocation.di;

import com.cylanix.android.awgeolocation.retrofit.RetrofitWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SdkModule_ProvidesRetrofitWrapperFactory implements Factory<RetrofitWrapper> {
  private final SdkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public SdkModule_ProvidesRetrofitWrapperFactory(SdkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RetrofitWrapper get() {
    return providesRetrofitWrapper(module, retrofitProvider.get());
  }

  public static SdkModule_ProvidesRetrofitWrapperFactory create(SdkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new SdkModule_ProvidesRetrofitWrapperFactory(module, retrofitProvider);
  }

  public static RetrofitWrapper providesRetrofitWrapper(SdkModule instance, Retrofit retrofit) {
    // A null result from the module is rejected with a NullPointerException rather than returned.
    return Preconditions.checkNotNullFromProvides(instance.providesRetrofitWrapper(retrofit));
  }
}
