/*
 * The Request carries the device address, the batch size, and an optional session key and sync
 * token. The Response is decoded against the server id the call went to, so each message id can be
 * prefixed with it.
 */
package com.elvevan.android.push_lite.repo.push.remote.api;

import androidx.annotation.NonNull;

import com.elvevan.android.push_lite.repo.push.remote.model.DeviceAddress;
import com.elvevan.android.push_lite.repo.push.remote.model.SystemError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches a session's messages from one server, up to batchSize of them, from the sync token on;
 * the answer carries the messages and the token to sync from next time.
 */
public final class SyncMessages {

    public static class Request implements BaseRequest {
        private final DeviceAddress deviceAddress;
        private final int batchSize;
        private final String sessionKey;
        private final String syncToken;

        Request(DeviceAddress deviceAddress, int batchSize, String sessionKey, String syncToken) {
            this.deviceAddress = deviceAddress;
            this.batchSize = batchSize;
            this.sessionKey = sessionKey;
            this.syncToken = syncToken;
        }

        @Override
        @NonNull
        public String getPath() {
            return "/service/messages/sync";
        }

        @Override
        @NonNull
        public JSONObject getJson() throws JSONException {
            // org.json's put drops a key whose value is null, so an unset session key or sync
            // token is left out of the body instead of being sent as null.
            return new JSONObject().put("deviceAddress", deviceAddress.toJson()).put("batchSize", batchSize)
                    .put("sessionKey", sessionKey).put("syncToken", syncToken);
        }

        public static class Builder {
            private final DeviceAddress deviceAddress;
            private final int batchSize;
            private String sessionKey;
            private String syncToken;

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

            public Request build() {
                return new Request(deviceAddress, batchSize, sessionKey, syncToken);
            }
        }
    }

    public static class Response extends BaseResponse {
        public final String syncToken;
        /** The messages as the server sent them. */
        public final JSONArray messages;
        /** Their ids as "serverId:messageId", the form the read and received calls take. */
        public final List<String> messageIds = new ArrayList<>();

        /**
         * serverId comes from the caller, not from the answer, so the same JSON decoded with
         * another server id yields other ids.
         */
        Response(JSONObject json, String serverId) throws JSONException {
            super(SystemError.of(json), json.optString("serviceError", null));
            // Null when the answer has no "syncToken".
            syncToken = json.optString("syncToken", null);
            // A missing "messages" key gives an empty array, so messages and messageIds are both
            // empty rather than null.
            messages = json.has("messages") ? json.getJSONArray("messages") : new JSONArray();
            for (int i = 0; i < messages.length(); i++) {
                // Each message must have a "messageId"; one without it makes getString throw, and
                // the whole decode fails. For serverId "s1" and messageId "42" the entry is
                // "s1:42".
                messageIds.add(serverId + ":" + messages.getJSONObject(i).getString("messageId"));
            }
        }

        public static Response decode(@NonNull JSONObject json, String serverId) throws JSONException {
            return new Response(json, serverId);
        }
    }
}
