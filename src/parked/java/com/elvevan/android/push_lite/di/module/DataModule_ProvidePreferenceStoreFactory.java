package com.elvevan.android.push_lite.di.module;

import android.content.Context;

import com.elvevan.android.push_lite.repo.config.Configuration;
import com.elvevan.android.push_lite.repo.push.local.PreferenceStore;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.q_2;

import i5.c_2;

/**
 * A PreferenceStore needs both a Context and a Configuration, so each get() also triggers whatever
 * work the configuration provider does.
 */
@e_2
public final class DataModule_ProvidePreferenceStoreFactory implements h_2<PreferenceStore> {
  private final DataModule module;

  private final c_2<Context> contextProvider;

  private final c_2<Configuration> configurationProvider;

  public DataModule_ProvidePreferenceStoreFactory(DataModule module,
      c_2<Context> contextProvider, c_2<Configuration> configurationProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public PreferenceStore get() {
    // Java evaluates arguments left to right, so the context provider is queried before the
    // configuration provider. Keep that order if either one has side effects.
    return providePreferenceStore(module, contextProvider.get(), configurationProvider.get());
  }

  public static DataModule_ProvidePreferenceStoreFactory create(DataModule module,
      c_2<Context> contextProvider, c_2<Configuration> configurationProvider) {
    return new DataModule_ProvidePreferenceStoreFactory(module, contextProvider, configurationProvider);
  }

  public static PreferenceStore providePreferenceStore(DataModule instance, Context context,
      Configuration configuration) {
    return q_2.f(instance.providePreferenceStore(context, configuration));
  }
}
