/*
 * Supplies a PushNetworkManager that NetworkModule builds from a Context, a PreferenceStore and a
 * Configuration. get() queries the three providers left to right and passes their values to the
 * static provideNetworkManager, which calls the module and throws if it returns null. DataModule
 * and ConfigModule produce the same PreferenceStore and Configuration types, so the network layer
 * and the storage layer can share instances when those bindings are scoped.
 */
package com.elvevan.android.push_lite.di.module;

import android.content.Context;

import com.elvevan.android.push_lite.repo.config.Configuration;
import com.elvevan.android.push_lite.repo.push.local.PreferenceStore;
import com.elvevan.android.push_lite.repo.push.remote.PushNetworkManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class NetworkModule_ProvideNetworkManagerFactory implements Factory<PushNetworkManager> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  /**
   * Resolved on each get(), so the manager receives whatever PreferenceStore instance the binding
   * hands out at that moment.
   */
  private final Provider<PreferenceStore> preferenceStoreProvider;

  private final Provider<Configuration> configurationProvider;

  public NetworkModule_ProvideNetworkManagerFactory(NetworkModule module,
      Provider<Context> contextProvider, Provider<PreferenceStore> preferenceStoreProvider,
      Provider<Configuration> configurationProvider) {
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
      Provider<Context> contextProvider, Provider<PreferenceStore> preferenceStoreProvider,
      Provider<Configuration> configurationProvider) {
    return new NetworkModule_ProvideNetworkManagerFactory(module, contextProvider, preferenceStoreProvider, configurationProvider);
  }

  public static PushNetworkManager provideNetworkManager(NetworkModule instance, Context context,
      PreferenceStore preferenceStore, Configuration configuration) {
    // NullPointerException here if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkManager(context, preferenceStore, configuration));
  }
}
