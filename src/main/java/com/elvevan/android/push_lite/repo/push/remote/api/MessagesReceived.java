/*
 * Reuses the read report's body and JSON and changes only the path the request is posted to. The
 * private constructor leaves the Builder as the only way to make one.
 */
package com.elvevan.android.push_lite.repo.push.remote.api;

import androidx.annotation.NonNull;

import com.elvevan.android.push_lite.repo.push.remote.model.DeviceAddress;

import java.util.List;

/**
 * Tells one server which of its messages reached the device (the body of MessagesRead).
 */
public final class MessagesReceived {

    /**
     * Inherits getJson, so the body is {"deviceAddress", "messageIds"} as in the read report.
     */
    public static final class Request extends MessagesRead.Request {

        private Request(DeviceAddress deviceAddress, List<String> messageIds) {
            super(deviceAddress, messageIds);
        }

        @Override
        @NonNull
        public String getPath() {
            return "/service/messages/received";
        }

        public static class Builder {
            private final DeviceAddress deviceAddress;
            private List<String> messageIds;

            public Builder(@NonNull DeviceAddress deviceAddress) {
                this.deviceAddress = deviceAddress;
            }

            /**
             * Unset, the id list stays null in the request.
             */
            public Builder receivedMessageIds(List<String> messageIds) {
                this.messageIds = messageIds;
                return this;
            }

            public Request build() {
                return new Request(deviceAddress, messageIds);
            }
        }
    }
}
