/*
 * The Builder takes the device JSON and, for a device registered before, its address. The Request
 * posts them, and the Response reads back the address and public key along with the error fields.
 * Either answer field is null when the server leaves it out.
 */
package com.elvevan.android.push_lite.repo.push.remote.api;

import androidx.annotation.NonNull;

import com.elvevan.android.push_lite.repo.push.remote.model.DeviceAddress;
import com.elvevan.android.push_lite.repo.push.remote.model.SystemError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers the device (its description and push token) and answers its device address and the
 * server's public key. A device registered before sends its address along.
 */
public final class RegisterPushDevice {

    public static final class Request implements BaseRequest {
        private final JSONObject device;
        private final DeviceAddress deviceAddress;

        /**
         * Copies both values out of the builder, so later builder calls don't change a built
         * request.
         */
        private Request(Builder builder) {
            device = builder.device;
            deviceAddress = builder.deviceAddress;
        }

        @Override
        @NonNull
        public String getPath() {
            return "/service/device/register";
        }

        @Override
        @NonNull
        public JSONObject getJson() throws JSONException {
            JSONObject json = new JSONObject().put("device", device);
            // A first registration has no address yet, so the key is left out of the body.
            if (deviceAddress != null) {
                json.put("deviceAddress", deviceAddress.toJson());
            }
            return json;
        }

        public static class Builder {
            private final JSONObject device;
            private DeviceAddress deviceAddress;

            public Builder(JSONObject device) {
                this.device = device;
            }

            public Builder deviceAddress(DeviceAddress deviceAddress) {
                this.deviceAddress = deviceAddress;
                return this;
            }

            public Request build() {
                return new Request(this);
            }
        }
    }

    public static final class Response extends BaseResponse {
        public final DeviceAddress deviceAddress;
        public final String publicKey;

        private Response(JSONObject json) throws JSONException {
            super(SystemError.of(json), json.optString("serviceError", null));
            String address = json.optString("deviceAddress", null);
            // An absent "deviceAddress" gives a null field; a present one is wrapped in
            // DeviceAddress as received.
            deviceAddress = address == null ? null : new DeviceAddress(address);
            // Same rule: null when the answer has no "publicKey".
            publicKey = json.optString("publicKey", null);
        }

        public static Response decode(@NonNull JSONObject json) throws JSONException {
            return new Response(json);
        }
    }
}
