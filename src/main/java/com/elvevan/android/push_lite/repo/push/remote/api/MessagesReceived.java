package com.elvevan.android.push_lite.repo.push.remote.api;

import androidx.annotation.NonNull;

import com.elvevan.android.push_lite.repo.push.remote.model.DeviceAddress;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells one server which of its messages reached the device.
 */
public final class MessagesReceived {

    public static final class Request implements BaseRequest {
        private final DeviceAddress deviceAddress;
        private final List<String> messageIds;

        private Request(Builder builder) {
            deviceAddress = builder.deviceAddress;
            messageIds = builder.messageIds;
        }

        @Override
        @NonNull
        public String getPath() {
            return "/service/messages/received";
        }

        @Override
        @NonNull
        public JSONObject getJson() throws JSONException {
            return new JSONObject().put("deviceAddress", deviceAddress.toJson()).put("messageIds", new JSONArray(messageIds));
        }

        public static class Builder {
            private final DeviceAddress deviceAddress;
            private List<String> messageIds;

            public Builder(@NonNull DeviceAddress deviceAddress) {
                this.deviceAddress = deviceAddress;
            }

            public Builder receivedMessageIds(List<String> messageIds) {
                this.messageIds = messageIds;
                return this;
            }

            public Request build() {
                return new Request(this);
            }
        }
    }
}
