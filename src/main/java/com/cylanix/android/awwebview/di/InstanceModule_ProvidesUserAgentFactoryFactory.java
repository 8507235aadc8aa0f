/*
 * Supplies an IUserAgentFactory by combining an Android Context, the config provider and an
 * IRandomNumberFactory in the module's providesUserAgentFactory method. The random-number input
 * has the same type that the module's no-argument providesRandomNumberFactory returns, so it can
 * be fed from that factory.
 */
package com.cylanix.android.awwebview.di;

import android.content.Context;

import com.cylanix.android.awwebview.IConfigProvider;
import com.cylanix.android.awwebview.tools.IRandomNumberFactory;
import com.cylanix.android.awwebview.tools.IUserAgentFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InstanceModule_ProvidesUserAgentFactoryFactory implements Factory<IUserAgentFactory> {
  private final InstanceModule module;

  private final Provider<Context> contextProvider;

  private final Provider<IConfigProvider> configProvider;

  /**
   * Held as a Provider rather than an instance, so the random-number factory is only obtained when
   * get() runs.
   */
  private final Provider<IRandomNumberFactory> randomNumberFactoryProvider;

  public InstanceModule_ProvidesUserAgentFactoryFactory(InstanceModule module,
      Provider<Context> contextProvider, Provider<IConfigProvider> configProvider,
      Provider<IRandomNumberFactory> randomNumberFactoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.randomNumberFactoryProvider = randomNumberFactoryProvider;
  }

  @Override
  public IUserAgentFactory get() {
    // Arguments are evaluated left to right: context first, then config, then the random-number
    // factory, each taken freshly from its Provider.
    return providesUserAgentFactory(module, contextProvider.get(), configProvider.get(), randomNumberFactoryProvider.get());
  }

  public static InstanceModule_ProvidesUserAgentFactoryFactory create(InstanceModule module,
      Provider<Context> contextProvider, Provider<IConfigProvider> configProvider,
      Provider<IRandomNumberFactory> randomNumberFactoryProvider) {
    return new InstanceModule_ProvidesUserAgentFactoryFactory(module, contextProvider, configProvider, randomNumberFactoryProvider);
  }

  public static IUserAgentFactory providesUserAgentFactory(InstanceModule instance, Context context,
      IConfigProvider config, IRandomNumberFactory randomNumberFactory) {
    // A null user-agent factory from the module is turned into a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.providesUserAgentFactory(context, config, randomNumberFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
