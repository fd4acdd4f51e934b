package com.elvevan.android.push_lite.repo.push;

import androidx.annotation.t0_2;

import com.elvevan.android.push_lite.repo.push.local.PreferenceStore;
import com.elvevan.android.push_lite.repo.push.remote.LitePushApi;

@t0_2(t0_2.a_2.LIBRARY_GROUP)
public interface PushRepo {

  LitePushApi getRemoteApi();

  PreferenceStore getLocalPreferences();

}
