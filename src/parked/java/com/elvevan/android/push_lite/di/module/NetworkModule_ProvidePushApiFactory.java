package com.elvevan.android.push_lite.di.module;

import android.content.Context;

import com.elvevan.android.push_lite.repo.config.Configuration;
import com.elvevan.android.push_lite.repo.push.local.PreferenceStore;
import com.elvevan.android.push_lite.repo.push.remote.LitePushApi;
import com.elvevan.android.push_lite.repo.push.remote.PushNetworkManager;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.q_2;

import i5.c_2;

/**
 * The API needs a Context, a PreferenceStore, a Configuration and a PushNetworkManager. The
 * network manager needs the same store and configuration, so one get() can reach those providers
 * more than once.
 */
@e_2
public final class NetworkModule_ProvidePushApiFactory implements h_2<LitePushApi> {
  private final NetworkModule module;

  private final c_2<Context> contextProvider;

  private final c_2<PreferenceStore> preferenceStoreProvider;

  private final c_2<Configuration> configurationProvider;

  private final c_2<PushNetworkManager> pushNetworkManagerProvider;

  public NetworkModule_ProvidePushApiFactory(NetworkModule module, c_2<Context> contextProvider,
      c_2<PreferenceStore> preferenceStoreProvider, c_2<Configuration> configurationProvider,
      c_2<PushNetworkManager> pushNetworkManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.configurationProvider = configurationProvider;
    this.pushNetworkManagerProvider = pushNetworkManagerProvider;
  }

  @Override
  public LitePushApi get() {
    // Providers are queried left to right: context, store, configuration, then network manager.
    return providePushApi(module, contextProvider.get(), preferenceStoreProvider.get(), configurationProvider.get(), pushNetworkManagerProvider.get());
  }

  public static NetworkModule_ProvidePushApiFactory create(NetworkModule module,
      c_2<Context> contextProvider, c_2<PreferenceStore> preferenceStoreProvider,
      c_2<Configuration> configurationProvider,
      c_2<PushNetworkManager> pushNetworkManagerProvider) {
    return new NetworkModule_ProvidePushApiFactory(module, contextProvider, preferenceStoreProvider, configurationProvider, pushNetworkManagerProvider);
  }

  /**
   * A null module throws NullPointerException. The other arguments are handed through unchecked.
   */
  public static LitePushApi providePushApi(NetworkModule instance, Context context,
      PreferenceStore preferenceStore, Configuration configuration,
      PushNetworkManager pushNetworkManager) {
    return q_2.f(instance.providePushApi(context, preferenceStore, configuration, pushNetworkManager));
  }
}
