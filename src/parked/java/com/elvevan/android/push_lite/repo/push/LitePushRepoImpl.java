package com.elvevan.android.push_lite.repo.push;

import androidx.annotation.t0_2;

import com.elvevan.android.push_lite.repo.push.local.PreferenceStore;
import com.elvevan.android.push_lite.repo.push.remote.LitePushApi;

@t0_2(t0_2.a_2.LIBRARY_GROUP)
public final class LitePushRepoImpl implements PushRepo {

  private final PreferenceStore preferenceStore;
  private final LitePushApi remoteApi;

  public LitePushRepoImpl(LitePushApi remoteApi,
                          PreferenceStore preferenceStore) {
    this.remoteApi = remoteApi;
    this.preferenceStore = preferenceStore;
  }

  @Override
  public LitePushApi getRemoteApi() {
    return remoteApi;
  }

  @Override
  public PreferenceStore getLocalPreferences() {
    return preferenceStore;
  }
}
