/*
 * Builds the enriched variant of a message-sync request and reads its reply. Request reuses the
 * SyncMessages.Request constructor for device address, batch size, session key and sync token,
 * sends to its own path, and extends the parent's JSON with three geo fields. Callers fill a
 * Builder, call build, and after the call parse the reply with Response.decode.
 */
package com.elvevan.android.push_lite.repo.push.remote.api;

import androidx.annotation.NonNull;

import com.elvevan.android.push_lite.repo.push.remote.model.DeviceAddress;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SyncMessages with the device's location, so the server can add a geo message.
 */
public final class SyncMessagesWithEnrichment {

    /**
     * Immutable once built; the only way to create one is Builder.build, since the constructor is
     * private.
     */
    public static final class Request extends SyncMessages.Request {
        private final String geoMessageId;
        private final String latitude;
        private final String longitude;

        private Request(Builder builder) {
            super(builder.deviceAddress, builder.batchSize, builder.sessionKey, builder.syncToken);
            geoMessageId = builder.geoMessageId;
            latitude = builder.latitude;
            longitude = builder.longitude;
        }

        @Override
        @NonNull
        public String getPath() {
            return "/service/messages/syncWithEnrichment";
        }

        @Override
        @NonNull
        public JSONObject getJson() throws JSONException {
            // Adds to whatever the parent's JSON holds; org.json drops a key whose value is null,
            // so geo fields never set on the builder are left out. Coordinates are sent as JSON
            // strings, not numbers.
            return super.getJson().put("geoMessageId", geoMessageId).put("latitude", latitude).put("longitude", longitude);
        }

        /**
         * deviceAddress and batchSize are required by the constructor; every other field stays
         * null unless its setter is called, and each setter returns the builder for chaining.
         */
        public static class Builder {
            private final DeviceAddress deviceAddress;
            private final int batchSize;
            private String sessionKey;
            private String syncToken;
            private String geoMessageId;
            private String latitude;
            private String longitude;

            public Builder(@NonNull DeviceAddress deviceAddress, int batchSize) {
                this.deviceAddress = deviceAddress;
                this.batchSize = batchSize;
            }

            public Builder sessionKey(String sessionKey) {
                this.sessionKey = sessionKey;
                return this;
            }

            public Builder syncToken(String syncToken) {
                this.syncToken = syncToken;
                return this;
            }

            public Builder geoMessageId(String geoMessageId) {
                this.geoMessageId = geoMessageId;
                return this;
            }

            public Builder latitude(String latitude) {
                this.latitude = latitude;
                return this;
            }

            public Builder longitude(String longitude) {
                this.longitude = longitude;
                return this;
            }

            public Request build() {
                return new Request(this);
            }
        }
    }

    public static final class Response extends SyncMessages.Response {
        private Response(JSONObject json, String serverId) throws JSONException {
            super(json, serverId);
        }

        /**
         * Adds no fields of its own; all parsing is done by the SyncMessages.Response constructor,
         * and its JSONException passes through unchanged.
         */
        public static Response decode(@NonNull JSONObject json, String serverId) throws JSONException {
            return new Response(json, serverId);
        }
    }
}
