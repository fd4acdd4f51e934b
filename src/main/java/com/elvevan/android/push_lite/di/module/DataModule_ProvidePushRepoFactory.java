/*
 * Assembles a PushRepo from a remote LitePushApi and a local PreferenceStore via
 * DataModule.providePushRepo. get() resolves the API provider, then the store provider, and passes
 * both to the static providePushRepo. That static method is the same module call without provider
 * lookup, with a null result rejected.
 */
package com.elvevan.android.push_lite.di.module;

import com.elvevan.android.push_lite.repo.push.PushRepo;
import com.elvevan.android.push_lite.repo.push.local.PreferenceStore;
import com.elvevan.android.push_lite.repo.push.remote.LitePushApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class DataModule_ProvidePushRepoFactory implements Factory<PushRepo> {
  private final DataModule module;

  private final Provider<LitePushApi> pushApiProvider;

  private final Provider<PreferenceStore> preferenceStoreProvider;

  public DataModule_ProvidePushRepoFactory(DataModule module, Provider<LitePushApi> pushApiProvider,
      Provider<PreferenceStore> preferenceStoreProvider) {
    this.module = module;
    this.pushApiProvider = pushApiProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  @Override
  public PushRepo get() {
    // Both providers are queried on each call, so if their bindings are unscoped a new LitePushApi
    // and PreferenceStore are built for every PushRepo.
    return providePushRepo(module, pushApiProvider.get(), preferenceStoreProvider.get());
  }

  public static DataModule_ProvidePushRepoFactory create(DataModule module,
      Provider<LitePushApi> pushApiProvider, Provider<PreferenceStore> preferenceStoreProvider) {
    return new DataModule_ProvidePushRepoFactory(module, pushApiProvider, preferenceStoreProvider);
  }

  public static PushRepo providePushRepo(DataModule instance, LitePushApi pushApi,
      PreferenceStore preferenceStore) {
    // NullPointerException here if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.providePushRepo(pushApi, preferenceStore));
  }
}
