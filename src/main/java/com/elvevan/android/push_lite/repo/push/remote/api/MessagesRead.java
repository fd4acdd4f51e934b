/*
 * Builds the read report as a BaseRequest whose body holds the device address and the id list, and
 * decodes the server's answer, which carries only the error fields. Request is left open with a
 * package-private constructor, so the received report reuses this body under another path.
 */
package com.elvevan.android.push_lite.repo.push.remote.api;

import androidx.annotation.NonNull;

import com.elvevan.android.push_lite.repo.push.remote.model.DeviceAddress;
import com.elvevan.android.push_lite.repo.push.remote.model.SystemError;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells one server which of its messages the user has read.
 */
public final class MessagesRead {

    public static class Request implements BaseRequest {
        private final DeviceAddress deviceAddress;
        private final List<String> messageIds;

        Request(DeviceAddress deviceAddress, List<String> messageIds) {
            this.deviceAddress = deviceAddress;
            this.messageIds = messageIds;
        }

        @Override
        @NonNull
        public String getPath() {
            return "/service/messages/read";
        }

        @Override
        @NonNull
        public JSONObject getJson() throws JSONException {
            // The body is {"deviceAddress": <address JSON>, "messageIds": [ids]}.
            return new JSONObject().put("deviceAddress", deviceAddress.toJson()).put("messageIds", new JSONArray(messageIds));
        }

        public static class Builder {
            private final DeviceAddress deviceAddress;
            private List<String> messageIds;

            public Builder(@NonNull DeviceAddress deviceAddress) {
                this.deviceAddress = deviceAddress;
            }

            /**
             * Optional; an unset list stays null in the built request.
             */
            public Builder readMessageIds(List<String> messageIds) {
                this.messageIds = messageIds;
                return this;
            }

            public Request build() {
                return new Request(deviceAddress, messageIds);
            }
        }
    }

    public static final class Response extends BaseResponse {
        private Response(JSONObject json) throws JSONException {
            // optString with a null fallback leaves serviceError null when the key is absent.
            super(SystemError.of(json), json.optString("serviceError", null));
        }

        public static Response decode(@NonNull JSONObject json) throws JSONException {
            return new Response(json);
        }
    }
}
