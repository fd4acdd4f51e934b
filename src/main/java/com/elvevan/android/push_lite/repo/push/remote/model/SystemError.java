package com.elvevan.android.push_lite.repo.push.remote.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The push server's "systemError" object of a response.
 */
public final class SystemError {
    public final String errorCode;
    private final String json;

    public SystemError(JSONObject json) {
        errorCode = json.optString("errorCode", null);
        this.json = json.toString();
    }

    /** The response's system error, or null when it has none. */
    public static SystemError of(JSONObject response) throws JSONException {
        return response.has("systemError") ? new SystemError(response.getJSONObject("systemError")) : null;
    }

    @Override
    public String toString() {
        return json;
    }
}
