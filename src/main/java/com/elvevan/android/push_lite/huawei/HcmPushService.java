/*
 * HMS message service that turns incoming HCM messages into a Bundle for PushSenderWorker and
 * keeps the latest push token in the static newPushToken. HcmPushClient.getToken returns that
 * stored token before it asks HCM, and each token that actually changes starts a registration run.
 */
package com.elvevan.android.push_lite.huawei;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.elvevan.android.push_lite.PushSenderWorker;
import com.elvevan.android.push_lite.RegistrationWorker;
import com.elvevan.android.push_lite.logger.Logger;
import com.elvevan.android.push_lite.utils.CommonUtils;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

public class HcmPushService extends HmsMessageService {

    public static String newPushToken;

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);

        Logger.d("Message received from HCM: %s", message.toString());
        Logger.d("Sending push received (to server and HCM)");

        Bundle newPushData = parseRemoteMessage(message);
        PushSenderWorker.Companion.onNewPush(this, HcmPushClient.HUAWEI_PUSH_NOTIFICATION_SERVICE, newPushData);
    }

    @Nullable
    private Bundle parseRemoteMessage(RemoteMessage message) {
        // The payload is first read as a plain JSON string; if that yields no entries, the same
        // string is retried as base64-encoded JSON.
        Bundle rawPushBundle = CommonUtils.jsonStringToBundle(message.getData());
        if (rawPushBundle.size() == 0) {
            return CommonUtils.base64JsonStringToBundle(message.getData());
        } else {
            return rawPushBundle;
        }
    }

    @Override
    public void onMessageSent(String s) {
        Logger.d("onMessageSent : s= %s", s);
    }

    @Override
    public void onSendError(String s, Exception e) {
        Logger.d("onSendError : s= " + s + " e = " + e.getMessage());
    }

    @Override public void onNewToken(final String token) {
        super.onNewToken(token);

        Logger.d("On HCM token refresh: %s", token);

        // Skips empty or unchanged tokens, so only a new value is stored and registered again.
        if (!TextUtils.isEmpty(token) && !token.equals(newPushToken)) {
            newPushToken = token;
            RegistrationWorker.Companion.register(this);
        }
    }
}
