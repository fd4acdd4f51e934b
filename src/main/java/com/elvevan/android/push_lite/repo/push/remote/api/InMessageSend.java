package com.elvevan.android.push_lite.repo.push.remote.api;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.elvevan.android.push_lite.repo.push.remote.model.DeviceAddress;
import com.elvevan.android.push_lite.repo.push.remote.model.SystemError;

import org.json.JSONException;
import org.json.JSONObject;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class InMessageSend {

    /**
     * Holds exactly the values the Builder had when build() was called. systemType stays false
     * unless the builder's setter was called.
     */
    public static final class Request implements BaseRequest {
        public final DeviceAddress deviceAddress;
        public final String content;
        public final boolean systemType;

        private Request(@NonNull final Builder builder) {
            deviceAddress = builder.deviceAddress;
            content = builder.content;
            systemType = builder.systemType;
        }

        @Override
        @NonNull
        public String getPath() {
            return "/service/inbox/send";
        }

        @Override
        @NonNull
        public JSONObject getJson() throws JSONException {
            JSONObject json = new JSONObject();

            // The key is left out when deviceAddress is null. @NonNull on the Builder is not
            // enforced at runtime.
            if (deviceAddress != null) {
                json.put("deviceAddress", deviceAddress.toJson());
            }
            // On Android, putting a null value removes the key, so a null content sends no
            // "content" field at all.
            json.put("content", content);
            json.put("systemType", systemType);

            return json;
        }

        /**
         * An InMessage send request request builder
         */
        public static class Builder {
            private final DeviceAddress deviceAddress;
            private final String content;
            private boolean systemType;

            /**
             * Creates a request builder.
             *
             * @param deviceAddress The DeviceAddress (most likely the system device address
             * @param content       A string body
             */
            public Builder(@NonNull final DeviceAddress deviceAddress, final String content) {
                this.deviceAddress = deviceAddress;
                this.content = content;
            }

            /**
             * Builds the request object.
             *
             * @return An InMessageSend request
             */
            public Request build() {
                return new Request(this);
            }

            /**
             * Set if it is a system type message
             * @param systemType  true/false
             * @return builder
             */
            public Builder systemType(final boolean systemType) {
                this.systemType = systemType;
                return this;
            }
        }
    }

    public static final class Response extends BaseResponse {
        private final String messageId;
        private final InMessageSend.Response.DateTime sentAt;

        /**
         * Private, so decode() is the only way to create a Response.
         */
        private static final class Builder {
            private SystemError systemError;
            private String serviceError;
            private String messageId;
            private DateTime sentAt;

            /**
             * Builds the response object.
             *
             * @return The InMessageSend response
             */
            public Response build() {
                return new Response(this);
            }

            /**
             * Sets the message id.
             *
             * @param messageId The input
             * @return This builder, so that calls can be chained
             */
            public Builder messageId(final String messageId) {
                this.messageId = messageId;
                return this;
            }

            /**
             * Sets the sent at time stamp.
             *
             * @param sentAt The input
             * @return This builder, so that calls can be chained
             */
            public Builder sentAt(final DateTime sentAt) {
                this.sentAt = sentAt;
                return this;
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
         * Wraps the raw "millis" number from the server as is, with no time zone or unit
         * conversion.
         */
        public static final class DateTime {

            public DateTime(long millis) {
                this.millis = millis;
            }

            private final long millis;

            public long getMillis() {
                return millis;
            }
        }

        private Response(Builder builder) {
            super(builder.systemError, builder.serviceError);
            this.messageId = builder.messageId;
            this.sentAt = builder.sentAt;
        }

        public String getMessageId() {
            return messageId;
        }

        public DateTime getSentAt() {
            return sentAt;
        }

        /**
         * Keys that are absent leave their fields null. Keys that are not listed here are ignored.
         * A key that is present but has the wrong type throws JSONException instead of being
         * skipped.
         */
        public static Response decode(@NonNull JSONObject json) throws JSONException {
            Builder builder = new Builder();

            // A "systemError" value that is not a JSON object makes getJSONObject throw.
            if( json.has("systemError") ){
                JSONObject systemError = json.getJSONObject("systemError");
                if( systemError != null ) {
                    builder.systemError(new SystemError(systemError));
                }
            }
            if( json.has("serviceError") ){
                // getString turns non-string values such as numbers into text. The result is then
                // judged by BaseResponse.hasServiceError().
                builder.serviceError(json.getString("serviceError"));
            }
            if( json.has("messageId") ){
                builder.messageId( json.getString("messageId") );
            }
            // "sentAt" must be an object holding "millis". For example, {"sentAt":{"millis":1500}}
            // gives getSentAt().getMillis() == 1500. Without "millis", getSentAt() returns null.
            if( json.has("sentAt") ){
                JSONObject sentAt = json.getJSONObject("sentAt");
                if( sentAt.has("millis") ){
                    builder.sentAt( new DateTime(sentAt.getLong("millis")) );
                }
            }

            return builder.build();
        }
    }

}
