// Stand-in for com.huawei.hms.push.RemoteMessage (Huawei Mobile Services push SDK, not served by
// the registry): a push message's data and type, the two members QiwiHuaweiService reads.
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
}
