/*
 * Supplies an AWWebViewClient by passing a MultiWebViewPolicy from its Provider to the module's
 * providesWebViewClient method, then rejecting a null result. The policy is the only dependency,
 * and the constructor and create() just store it until get() runs.
 */
package com.cylanix.android.awwebview.di;

import com.cylanix.android.awwebview.AWWebViewClient;
import com.cylanix.android.awwebview.policies.MultiWebViewPolicy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InstanceModule_ProvidesWebViewClientFactory implements Factory<AWWebViewClient> {
  private final InstanceModule module;

  private final Provider<MultiWebViewPolicy> policyProvider;

  public InstanceModule_ProvidesWebViewClientFactory(InstanceModule module,
      Provider<MultiWebViewPolicy> policyProvider) {
    this.module = module;
    this.policyProvider = policyProvider;
  }

  @Override
  public AWWebViewClient get() {
    // A fresh policy value is requested on every call, and this class keeps no reference to a
    // previously built client.
    return providesWebViewClient(module, policyProvider.get());
  }

  public static InstanceModule_ProvidesWebViewClientFactory create(InstanceModule module,
      Provider<MultiWebViewPolicy> policyProvider) {
    return new InstanceModule_ProvidesWebViewClientFactory(module, policyProvider);
  }

  public static AWWebViewClient providesWebViewClient(InstanceModule instance,
      MultiWebViewPolicy policy) {
    return Preconditions.checkNotNull(instance.providesWebViewClient(policy), "Cannot return null from a non-@Nullable @Provides method");
  }
}
