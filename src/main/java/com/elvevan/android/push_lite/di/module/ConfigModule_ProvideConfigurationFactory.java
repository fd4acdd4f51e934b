/*
 * Supplies a Configuration to Dagger's object graph by asking ConfigModule to build one from a
 * Context. Each get() pulls the Context from its provider and hands it to the static
 * provideConfiguration, which rejects a null result. The factory keeps no instance between calls.
 */
package com.elvevan.android.push_lite.di.module;

import android.content.Context;

import com.elvevan.android.push_lite.repo.config.Configuration;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class ConfigModule_ProvideConfigurationFactory implements Factory<Configuration> {
  private final ConfigModule module;

  private final Provider<Context> contextProvider;

  public ConfigModule_ProvideConfigurationFactory(ConfigModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Configuration get() {
    return provideConfiguration(module, contextProvider.get());
  }

  public static ConfigModule_ProvideConfigurationFactory create(ConfigModule module,
      Provider<Context> contextProvider) {
    return new ConfigModule_ProvideConfigurationFactory(module, contextProvider);
  }

  public static Configuration provideConfiguration(ConfigModule instance, Context context) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // no null Configuration reaches an injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideConfiguration(context));
  }
}
