/*
 * Contract for a remote request: each implementation supplies the service path it targets and the
 * JSON body to send.
 */
package com.elvevan.android.push_lite.repo.push.remote.api;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import org.json.JSONException;
import org.json.JSONObject;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface BaseRequest {
    @NonNull
    String getPath();

    @NonNull
    JSONObject getJson() throws JSONException;
}
