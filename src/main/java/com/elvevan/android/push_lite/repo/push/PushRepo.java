/*
 * Contract for a repository that gives access to the push server API and the locally persisted
 * push state.
 */
package com.elvevan.android.push_lite.repo.push;

import androidx.annotation.RestrictTo;

import com.elvevan.android.push_lite.repo.push.local.PreferenceStore;
import com.elvevan.android.push_lite.repo.push.remote.LitePushApi;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface PushRepo {

  LitePushApi getRemoteApi();

  PreferenceStore getLocalPreferences();

}
