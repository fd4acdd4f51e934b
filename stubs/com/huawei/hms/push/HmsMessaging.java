// Stand-in for com.huawei.hms.push.HmsMessaging (Huawei Mobile Services upstream messages, not
// served by the registry). No HMS Core runs on these machines, so sending fails as it does on a
// device without it.
package com.huawei.hms.push;

import android.content.Context;

public class HmsMessaging {

    public static HmsMessaging getInstance(Context context) {
        return new HmsMessaging();
    }

    public void send(RemoteMessage message) {
        throw new UnsupportedOperationException("HMS Core is not available");
    }
}
