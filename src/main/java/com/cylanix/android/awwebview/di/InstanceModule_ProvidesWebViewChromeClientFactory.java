/*
 * Supplies an AWWebViewChromeClient by handing a MultiWebViewPolicy to the module's
 * providesWebViewChromeClient method. It shares its only input type with the web-view client
 * factory, so both clients are built around a policy of the same type. Whether it is the same
 * instance depends on how the policy Provider is bound.
 */
package com.cylanix.android.awwebview.di;

import com.cylanix.android.awwebview.AWWebViewChromeClient;
import com.cylanix.android.awwebview.policies.MultiWebViewPolicy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InstanceModule_ProvidesWebViewChromeClientFactory implements Factory<AWWebViewChromeClient> {
  private final InstanceModule module;

  private final Provider<MultiWebViewPolicy> policyProvider;

  public InstanceModule_ProvidesWebViewChromeClientFactory(InstanceModule module,
      Provider<MultiWebViewPolicy> policyProvider) {
    this.module = module;
    this.policyProvider = policyProvider;
  }

  @Override
  public AWWebViewChromeClient get() {
    // Querying the policy Provider here runs whatever construction that Provider performs, once
    // per call.
    return providesWebViewChromeClient(module, policyProvider.get());
  }

  public static InstanceModule_ProvidesWebViewChromeClientFactory create(InstanceModule module,
      Provider<MultiWebViewPolicy> policyProvider) {
    return new InstanceModule_ProvidesWebViewChromeClientFactory(module, policyProvider);
  }

  public static AWWebViewChromeClient providesWebViewChromeClient(InstanceModule instance,
      MultiWebViewPolicy policy) {
    return Preconditions.checkNotNull(instance.providesWebViewChromeClient(policy), "Cannot return null from a non-@Nullable @Provides method");
  }
}
