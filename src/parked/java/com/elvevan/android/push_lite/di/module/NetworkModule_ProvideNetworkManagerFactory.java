package com.elvevan.android.push_lite.di.module;

import android.content.Context;

import com.elvevan.android.push_lite.repo.config.Configuration;
import com.elvevan.android.push_lite.repo.push.local.PreferenceStore;
import com.elvevan.android.push_lite.repo.push.remote.PushNetworkManager;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.q_2;

import i5.c_2;

/**
 * The network manager reads from both the preference store and the configuration. The preference
 * store itself needs a Configuration, so one get() may query configuration twice, through separate
 * providers.
 */
@e_2
public final class NetworkModule_ProvideNetworkManagerFactory implements h_2<PushNetworkManager> {
  private final NetworkModule module;

  private final c_2<Context> contextProvider;

  private final c_2<PreferenceStore> preferenceStoreProvider;

  private final c_2<Configuration> configurationProvider;

  public NetworkModule_ProvideNetworkManagerFactory(NetworkModule module,
      c_2<Context> contextProvider, c_2<PreferenceStore> preferenceStoreProvider,
      c_2<Configuration> configurationProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public PushNetworkManager get() {
    return provideNetworkManager(module, contextProvider.get(), preferenceStoreProvider.get(), configurationProvider.get());
  }

  public static NetworkModule_ProvideNetworkManagerFactory create(NetworkModule module,
      c_2<Context> contextProvider, c_2<PreferenceStore> preferenceStoreProvider,
      c_2<Configuration> configurationProvider) {
    return new NetworkModule_ProvideNetworkManagerFactory(module, contextProvider, preferenceStoreProvider, configurationProvider);
  }

  /**
   * The push API factory also takes a PushNetworkManager, so a change to these inputs carries into
   * LitePushApi construction.
   */
  public static PushNetworkManager provideNetworkManager(NetworkModule instance, Context context,
      PreferenceStore preferenceStore, Configuration configuration) {
    return q_2.f(instance.provideNetworkManager(context, preferenceStore, configuration));
  }
}
