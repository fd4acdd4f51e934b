/*
 * Posts only the device address to the reset path. The answer is decoded to a plain BaseResponse
 * holding just the system and service errors, as no other field is read.
 */
package com.elvevan.android.push_lite.repo.push.remote.api;

import androidx.annotation.NonNull;

import com.elvevan.android.push_lite.repo.push.remote.model.DeviceAddress;
import com.elvevan.android.push_lite.repo.push.remote.model.SystemError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Resets the server's count of new messages for the device.
 */
public final class ResetNewMessageCounter {

    public static final class Request implements BaseRequest {
        private final DeviceAddress deviceAddress;

        private Request(Builder builder) {
            deviceAddress = builder.deviceAddress;
        }

        @Override
        @NonNull
        public String getPath() {
            return "/service/messages/resetCounter";
        }

        @Override
        @NonNull
        public JSONObject getJson() throws JSONException {
            // getJson calls toJson on the address, so the Builder's @NonNull address is required.
            // The body is {"deviceAddress": <address JSON>}.
            return new JSONObject().put("deviceAddress", deviceAddress.toJson());
        }

        public static class Builder {
            private final DeviceAddress deviceAddress;

            public Builder(@NonNull DeviceAddress deviceAddress) {
                this.deviceAddress = deviceAddress;
            }

            public Request build() {
                return new Request(this);
            }
        }
    }

    public static final class Response {
        /**
         * decode builds a BaseResponse directly, with serviceError null when the key is absent.
         */
        public static BaseResponse decode(@NonNull JSONObject json) throws JSONException {
            return new BaseResponse(SystemError.of(json), json.optString("serviceError", null));
        }
    }
}
