/*
 * Holds the remote push API and local preference store given to the constructor and returns them
 * unchanged through the PushRepo getters, so callers reach both data sources through one object.
 */
package com.elvevan.android.push_lite.repo.push;

import androidx.annotation.RestrictTo;

import com.elvevan.android.push_lite.repo.push.local.PreferenceStore;
import com.elvevan.android.push_lite.repo.push.remote.LitePushApi;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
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
