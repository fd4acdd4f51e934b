package com.elvevan.android.push_lite.repo.config.proxy;

import com.elvevan.android.push_lite.repo.config.Configuration;

import dagger.internal.e_2;
import dagger.internal.j_2;

import i5.c_2;

import u4.g_2;

@e_2
public final class LiteProxyConfiguration_MembersInjector implements g_2<LiteProxyConfiguration> {
  private final c_2<Configuration> configurationProvider;

  public LiteProxyConfiguration_MembersInjector(c_2<Configuration> configurationProvider) {
    this.configurationProvider = configurationProvider;
  }

  /**
   * Each call returns a new injector bound to the given configurationProvider.
   */
  public static g_2<LiteProxyConfiguration> create(
      c_2<Configuration> configurationProvider) {
    return new LiteProxyConfiguration_MembersInjector(configurationProvider);
  }

  @Override
  public void injectMembers(LiteProxyConfiguration instance) {
    injectConfiguration(instance, configurationProvider.get());
  }

  @j_2("com.elvevan.android.push_lite.repo.config.proxy.LiteProxyConfiguration.configuration")
  public static void injectConfiguration(LiteProxyConfiguration instance,
      Configuration configuration) {
    // Assigns the field directly, so LiteProxyConfiguration.configuration must not be private.
    instance.configuration = configuration;
  }
}
