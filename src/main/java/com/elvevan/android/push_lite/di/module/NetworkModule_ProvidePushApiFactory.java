/*
 * Supplies the LitePushApi by passing a Context, a PreferenceStore, a Configuration and a
 * PushNetworkManager to NetworkModule.providePushApi. It takes the most inputs of the factories
 * here. get() resolves all four providers in argument order before calling the static
 * providePushApi, which null-checks the module's result. When the manager comes from
 * NetworkModule_ProvideNetworkManagerFactory, it is built from the same three types, so the API
 * can receive them twice, directly and inside the manager. Whether these are the same instances
 * depends on how their bindings are scoped.
 */
package com.elvevan.android.push_lite.di.module;

import android.content.Context;

import com.elvevan.android.push_lite.repo.config.Configuration;
import com.elvevan.android.push_lite.repo.push.local.PreferenceStore;
import com.elvevan.android.push_lite.repo.push.remote.LitePushApi;
import com.elvevan.android.push_lite.repo.push.remote.PushNetworkManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class NetworkModule_ProvidePushApiFactory implements Factory<LitePushApi> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  private final Provider<PreferenceStore> preferenceStoreProvider;

  private final Provider<Configuration> configurationProvider;

  /**
   * Queried last, after the values the manager may also depend on, and each query can yield a new
   * manager if the binding is unscoped.
   */
  private final Provider<PushNetworkManager> pushNetworkManagerProvider;

  public NetworkModule_ProvidePushApiFactory(NetworkModule module, Provider<Context> contextProvider,
      Provider<PreferenceStore> preferenceStoreProvider, Provider<Configuration> configurationProvider,
      Provider<PushNetworkManager> pushNetworkManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.configurationProvider = configurationProvider;
    this.pushNetworkManagerProvider = pushNetworkManagerProvider;
  }

  @Override
  public LitePushApi get() {
    return providePushApi(module, contextProvider.get(), preferenceStoreProvider.get(), configurationProvider.get(), pushNetworkManagerProvider.get());
  }

  public static NetworkModule_ProvidePushApiFactory create(NetworkModule module,
      Provider<Context> contextProvider, Provider<PreferenceStore> preferenceStoreProvider,
      Provider<Configuration> configurationProvider,
      Provider<PushNetworkManager> pushNetworkManagerProvider) {
    return new NetworkModule_ProvidePushApiFactory(module, contextProvider, preferenceStoreProvider, configurationProvider, pushNetworkManagerProvider);
  }

  public static LitePushApi providePushApi(NetworkModule instance, Context context,
      PreferenceStore preferenceStore, Configuration configuration,
      PushNetworkManager pushNetworkManager) {
    // Throws NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.providePushApi(context, preferenceStore, configuration, pushNetworkManager));
  }
}
