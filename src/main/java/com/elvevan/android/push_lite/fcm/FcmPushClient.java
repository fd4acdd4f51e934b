package com.elvevan.android.push_lite.fcm;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.elvevan.android.push_lite.PushClient;
import com.elvevan.android.push_lite.RegistrationWorker;
import com.elvevan.android.push_lite.exception.InvalidTokenException;
import com.elvevan.android.push_lite.logger.Logger;
import com.elvevan.android.push_lite.utils.CommonUtils;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.util.UUID;

/**
 * PushClient implementation based on GCM for pushes.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class FcmPushClient extends PushClient {
    public static final String GOOGLE_PUSH_NOTIFICATION_SERVICE = "gcm";

    private final String fcmSenderId;
    private boolean isTokenRequested = false;

    public FcmPushClient(Context context) {
        // Read by resource name and returned by getSenderId; it also forms the address of upstream
        // acks.
        fcmSenderId = CommonUtils.getStringResourceByName(context, "gcm_defaultSenderId");
    }

    /**
     * Fires new FCM token registration request.
     *
     * @param context valid context
     */
    private void requestToken(final Context context) {
        FirebaseMessaging.getInstance()
                .getToken()
                .addOnCompleteListener(task -> {
                    // Set whether or not the task succeeded, so a later getToken with no token
                    // throws IOException rather than asking again.
                    isTokenRequested = true;
                    if (task.isSuccessful()) {
                        FcmPushService.newToken = (String) task.getResult();
                    }
                    // Registration runs even after a failed task; getToken then returns the stored
                    // token or throws.
                    RegistrationWorker.Companion.register(context);
                });
    }

    /**
     * Retrieves push notification service identifier.
     *
     * @return push notification service identifier
     */
    @Override
    public String getPns() {
        return GOOGLE_PUSH_NOTIFICATION_SERVICE;
    }

    /**
     * Retrieves sender identifier.
     *
     * @return Id of the sender.
     */
    @Override
    public String getSenderId() {
        return fcmSenderId;
    }

    /**
     * Retrieves token for this push client.
     *
     * @param context valid context
     * @return FCM registration token. If token registration had not been triggered before,
     * method will trigger token registration.
     * @throws InvalidTokenException when no token is known yet and a token request is started
     * @throws IOException           when no token is known and a token request was already made
     */
    @Override
    public String getToken(@Nullable final Context context) throws InvalidTokenException, IOException {
        // Static state shared with FcmPushService, which also updates it in onNewToken.
        String newToken = FcmPushService.newToken;
        if (TextUtils.isEmpty(newToken)) {
            if (isTokenRequested) {
                // A request has already completed without leaving a token.
                throw new IOException();
            } else {
                requestToken(context);
                // The message includes the empty or null token as it stands.
                throw new InvalidTokenException("Invalid token requested from FCM: " + newToken);
            }
        }
        return newToken;
    }

    @Override
    public void sendAck(@Nullable final Context context, @NonNull final String messageId) {
        Bundle ackBundle = new Bundle();
        ackBundle.putString("processed", "true");
        Logger.d("Send ack to FCM for messageId = %s", messageId);
        // The ack goes to the sender id plus "@gcm.googleapis.com". Message id "42" is sent as
        // "ack42"; a null id gets a random UUID.
        FirebaseMessaging.getInstance().send(new RemoteMessage.Builder(fcmSenderId + "@gcm.googleapis.com")
                .setMessageId(messageId != null ? "ack" + messageId : UUID.randomUUID().toString())
                .build());
        Logger.d("Ack to FCM for messageId = %s is sent", messageId);

    }
}
