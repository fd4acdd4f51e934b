/*
 * Dagger members injector that sets the configuration field of a LiteProxyConfiguration:
 * injectMembers asks the provider for a Configuration and passes it to the static
 * injectConfiguration, which assigns the field directly.
 */
package com.elvevan.android.push_lite.repo.config.proxy;

import com.elvevan.android.push_lite.repo.config.Configuration;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import dagger.MembersInjector;

@DaggerGenerated
public final class LiteProxyConfiguration_MembersInjector implements MembersInjector<LiteProxyConfiguration> {
  private final Provider<Configuration> configurationProvider;

  public LiteProxyConfiguration_MembersInjector(Provider<Configuration> configurationProvider) {
    this.configurationProvider = configurationProvider;
  }

  public static MembersInjector<LiteProxyConfiguration> create(
      Provider<Configuration> configurationProvider) {
    return new LiteProxyConfiguration_MembersInjector(configurationProvider);
  }

  @Override
  public void injectMembers(LiteProxyConfiguration instance) {
    // get() runs on every call, so whether injected instances share one Configuration depends on
    // the provider's scope.
    injectConfiguration(instance, configurationProvider.get());
  }

  @InjectedFieldSignature("com.elvevan.android.push_lite.repo.config.proxy.LiteProxyConfiguration.configuration")
  public static void injectConfiguration(LiteProxyConfiguration instance,
      Configuration configuration) {
    // Direct assignment means the target field must be reachable from this package.
    instance.configuration = configuration;
  }
}
