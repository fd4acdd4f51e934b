// Stand-in for com.huawei.hms.push.HmsMessageService (Huawei Mobile Services push SDK, not served
// by the registry). Only the callbacks the app's QiwiHuaweiService and push_lite's HcmPushService override; nothing calls them
// here, as no HMS push service runs on these machines.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    public void onDeletedMessages() {
    }

    public void onMessageSent(String msgId) {
    }

    public void onSendError(String msgId, Exception exception) {
    }
}
