/*
 * Firebase messaging service that forwards incoming FCM data messages to PushSenderWorker and
 * tracks the current registration token. onCreate builds the proxy configuration that supplies the
 * FCM push client. Messages are dropped when that client is unavailable or when the sender does
 * not match. New tokens go into the static newToken, which FcmPushClient.getToken reads, and each
 * one starts a registration run.
 */
package com.elvevan.android.push_lite.fcm;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import com.elvevan.android.push_lite.PushClient;
import com.elvevan.android.push_lite.PushSenderWorker;
import com.elvevan.android.push_lite.RegistrationWorker;
import com.elvevan.android.push_lite.logger.Logger;
import com.elvevan.android.push_lite.repo.config.proxy.LiteProxyConfiguration;
import com.elvevan.android.push_lite.repo.config.proxy.ProxyConfiguration;
import com.elvevan.android.push_lite.utils.CommonUtils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Sending event for new push.
 */
public class FcmPushService extends FirebaseMessagingService {

    /**
     * Shared across the process. It stays null until Firebase delivers a token here or the token
     * request in FcmPushClient succeeds.
     */
    public static String newToken;
    @NonNull
    private ProxyConfiguration proxyConfiguration;

    @NonNull
    private PushClient getFcmPushClient() {
        // Before onCreate has run there is no configuration, so the caller gets null and skips the
        // message.
        if (proxyConfiguration == null) {
            return null;
        } else {
            return proxyConfiguration.getPushClient(FcmPushClient.GOOGLE_PUSH_NOTIFICATION_SERVICE);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        proxyConfiguration = new LiteProxyConfiguration(getApplicationContext());
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Logger.d("Message received from FCM: %s", remoteMessage.toString());
        Logger.d("Sending push received (to server and FCM)");

        String from = remoteMessage.getFrom();
        PushClient fcmClient = getFcmPushClient();
        if (fcmClient == null) {
            return;
        }

        String senderId = fcmClient.getSenderId();
        // A null sender id turns this filter off. A non-null one must equal getFrom exactly, or
        // the message is ignored.
        if (senderId != null && !senderId.equals(from)) {
            Logger.d("Push is send via FCM from other client: %s", from);
            return;
        }

        PushSenderWorker.Companion.onNewPush(this, FcmPushClient.GOOGLE_PUSH_NOTIFICATION_SERVICE, CommonUtils.mapToBundle(remoteMessage.getData()));
    }

    @Override
    public void onNewToken(@Nullable String token) {
        super.onNewToken(token);

        Logger.d("On new token call: %s", token);

        // Registers again only for a non-empty token that differs from the stored one, so
        // receiving the same token twice does not schedule a second registration.
        if (!TextUtils.isEmpty(token) && !token.equals(newToken)) {
            Logger.d("On FCM token refresh: %s", token);
            newToken = token;
            RegistrationWorker.Companion.register(this);
        }
    }
}
