package com.elvevan.android.push_lite.repo.push.remote.api;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.elvevan.android.push_lite.repo.push.remote.model.DeviceAddress;
import com.elvevan.android.push_lite.repo.push.remote.model.SystemError;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class PushReceived {
    /**
     * The Request keeps the same List instance that was passed to the Builder. Changes made to
     * that list before getJson() runs show up in the body.
     */
    public static final class Request implements BaseRequest {
        public final DeviceAddress deviceAddress;
        public final List<String> serverMessageIds;
        public final String pns;

        private Request(@NonNull final Builder builder) {
            deviceAddress = builder.deviceAddress;
            serverMessageIds = builder.serverMessageIds;
            pns = builder.pns;
        }

        @Override
        @NonNull
        public String getPath() {
            return "/service/messages/pushReceived";
        }

        @Override
        @NonNull
        public JSONObject getJson() throws JSONException {
            JSONObject json = new JSONObject();

            // The key is left out when deviceAddress is null, even though the Builder marks it
            // @NonNull.
            if (deviceAddress != null) {
                json.put("deviceAddress", deviceAddress.toJson());
            }

            // A null list leaves the key out. An empty list sends an empty array. The key is the
            // singular "serverMessageId" even though it holds an array, and it must match the
            // server's name.
            if (serverMessageIds != null) {
                JSONArray serverMessageIds = new JSONArray();
                for (String serverMessageId : this.serverMessageIds) {
                    serverMessageIds.put(serverMessageId);
                }
                json.put("serverMessageId", serverMessageIds);
            }

            // The push service name goes out under the key "lib". A null pns removes the key
            // instead of sending JSON null.
            json.put("lib", pns);

            return json;
        }


        /**
         * An PushReceived command request builder
         */
        public static class Builder {
            private final DeviceAddress deviceAddress;
            private String pns;
            private List<String> serverMessageIds;

            /**
             * Creates a request builder.
             *
             * @param deviceAddress The DeviceAddress this push notification has been received on
             */
            public Builder(@NonNull final DeviceAddress deviceAddress) {
                this.deviceAddress = deviceAddress;
            }

            /**
             * Builds the request object.
             *
             * @return An PushReceived request
             */
            public Request build() {
                return new Request(this);
            }


            /**
             * @param pnsName The name of the push notification service that is used
             * @return this builder
             */
            public Builder pns(final String pnsName) {
                this.pns = pnsName;
                return this;
            }

            /**
             * Set the server assigned message IDs of the notifications that have been received
             *
             * @param receivedMessageIds List of IDs
             * @return this builder
             */
            public Builder receivedMessageIds(final List<String> receivedMessageIds) {
                // The list is stored without copying. It is only read when getJson() builds the
                // array.
                this.serverMessageIds = receivedMessageIds;
                return this;
            }
        }
    }

    /**
     * Only errors are read from this response. Any other fields the server returns are dropped.
     */
    public static final class Response extends BaseResponse {
        private Response(Builder builder) {
            super(builder.systemError, builder.serviceError);
        }

        /**
         * A builder for PushReceived command response object.
         */
        private static final class Builder {
            private SystemError systemError;
            private String serviceError;

            /**
             * Builds the response object.
             *
             * @return The PushReceived response
             */
            public Response build() {
                return new Response(this);
            }

            /**
             * Sets the service error.
             *
             * @param serviceError The service error
             * @return This builder, so that calls can be chained
             */
            public Builder serviceError(final String serviceError) {
                this.serviceError = serviceError;
                return this;
            }

            /**
             * Sets the system error.
             *
             * @param systemError The system error
             * @return This builder, so that calls can be chained
             */
            public Builder systemError(final SystemError systemError) {
                this.systemError = systemError;
                return this;
            }
        }

        /**
         * Same error decoding as InMessageSend.Response. A "systemError" that is not an object
         * throws JSONException.
         */
        public static Response decode(@NonNull JSONObject json) throws JSONException {
            Builder builder = new Builder();

            if( json.has("systemError") ){
                JSONObject systemError = json.getJSONObject("systemError");
                if( systemError != null ) {
                    builder.systemError(new SystemError(systemError));
                }
            }
            if( json.has("serviceError") ){
                builder.serviceError(json.getString("serviceError"));
            }

            return builder.build();
        }

    }
}
