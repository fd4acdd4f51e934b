package com.elvevan.android.push_lite.di.module;

import android.content.Context;

import com.elvevan.android.push_lite.repo.config.Configuration;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.q_2;

import i5.c_2;

/**
 * Each get() asks the context provider again and calls the module anew. This class keeps no
 * result, so repeated calls may yield separate Configuration objects.
 */
@e_2
public final class ConfigModule_ProvideConfigurationFactory implements h_2<Configuration> {
  private final ConfigModule module;

  private final c_2<Context> contextProvider;

  public ConfigModule_ProvideConfigurationFactory(ConfigModule module,
      c_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Configuration get() {
    return provideConfiguration(module, contextProvider.get());
  }

  public static ConfigModule_ProvideConfigurationFactory create(ConfigModule module,
      c_2<Context> contextProvider) {
    return new ConfigModule_ProvideConfigurationFactory(module, contextProvider);
  }

  /**
   * Can be called without a factory instance. A null module throws NullPointerException here.
   */
  public static Configuration provideConfiguration(ConfigModule instance, Context context) {
    return q_2.f(instance.provideConfiguration(context));
  }
}
