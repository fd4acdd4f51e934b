// Stand-in for com.huawei.hms.push.RemoteMessage (Huawei Mobile Services push SDK, not served by
// the registry): a push message's data and type, the two members QiwiHuaweiService reads; its data
// as JSON text (push_lite's HcmPushService) and the upstream message builder (HcmPushClient).
package com.huawei.hms.push;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data;
    private final String messageType;

    public RemoteMessage(Map<String, String> data, String messageType) {
        this.data = data == null ? new HashMap<>() : data;
        this.messageType = messageType;
    }

    public Map<String, String> getDataOfMap() {
        return data;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getData() {
        return new org.json.JSONObject(data).toString();
    }

    public static class Builder {
        private final Map<String, String> data = new HashMap<>();

        public Builder(String to) {
        }

        public Builder setMessageId(String messageId) {
            return this;
        }

        public Builder addData(String key, String value) {
            data.put(key, value);
            return this;
        }

        public RemoteMessage build() {
            return new RemoteMessage(data, null);
        }
    }
}
