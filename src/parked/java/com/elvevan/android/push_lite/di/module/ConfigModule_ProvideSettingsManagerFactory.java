package com.elvevan.android.push_lite.di.module;

import android.content.Context;

import com.elvevan.android.push_lite.event.PushSettingsManager;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.q_2;

import i5.c_2;

/**
 * Nothing is cached here, so every get() fetches a Context again and reruns the module's
 * provideSettingsManager.
 */
@e_2
public final class ConfigModule_ProvideSettingsManagerFactory implements h_2<PushSettingsManager> {
  private final ConfigModule module;

  private final c_2<Context> contextProvider;

  public ConfigModule_ProvideSettingsManagerFactory(ConfigModule module,
      c_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PushSettingsManager get() {
    return provideSettingsManager(module, contextProvider.get());
  }

  public static ConfigModule_ProvideSettingsManagerFactory create(ConfigModule module,
      c_2<Context> contextProvider) {
    return new ConfigModule_ProvideSettingsManagerFactory(module, contextProvider);
  }

  /**
   * The module and context are passed through unchecked. A null module throws NullPointerException
   * here.
   */
  public static PushSettingsManager provideSettingsManager(ConfigModule instance, Context context) {
    return q_2.f(instance.provideSettingsManager(context));
  }
}
