package com.elvevan.android.push_lite.di.module;

import com.elvevan.android.push_lite.repo.push.PushRepo;
import com.elvevan.android.push_lite.repo.push.local.PreferenceStore;
import com.elvevan.android.push_lite.repo.push.remote.LitePushApi;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.q_2;

import i5.c_2;

/**
 * The repo is built on the push API and the preference store. The API factory also needs a
 * preference store, so one get() here can request a store twice, through different providers.
 */
@e_2
public final class DataModule_ProvidePushRepoFactory implements h_2<PushRepo> {
  private final DataModule module;

  private final c_2<LitePushApi> pushApiProvider;

  private final c_2<PreferenceStore> preferenceStoreProvider;

  public DataModule_ProvidePushRepoFactory(DataModule module, c_2<LitePushApi> pushApiProvider,
      c_2<PreferenceStore> preferenceStoreProvider) {
    this.module = module;
    this.pushApiProvider = pushApiProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
  }

  @Override
  public PushRepo get() {
    return providePushRepo(module, pushApiProvider.get(), preferenceStoreProvider.get());
  }

  public static DataModule_ProvidePushRepoFactory create(DataModule module,
      c_2<LitePushApi> pushApiProvider, c_2<PreferenceStore> preferenceStoreProvider) {
    return new DataModule_ProvidePushRepoFactory(module, pushApiProvider, preferenceStoreProvider);
  }

  /**
   * Lets callers that already hold both dependencies build the repo without a factory instance.
   */
  public static PushRepo providePushRepo(DataModule instance, LitePushApi pushApi,
      PreferenceStore preferenceStore) {
    return q_2.f(instance.providePushRepo(pushApi, preferenceStore));
  }
}
