package com.elvevan.android.push_lite.huawei;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.elvevan.android.push_lite.PushClient;
import com.elvevan.android.push_lite.exception.InvalidTokenException;
import com.elvevan.android.push_lite.logger.Logger;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.push.HmsMessaging;
import com.huawei.hms.push.RemoteMessage;

import java.io.IOException;

/**
 * PushClient implementation based on HMS for pushes.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class HcmPushClient extends PushClient {
    static final String HUAWEI_PUSH_NOTIFICATION_SERVICE = "hcm";

    private final String hcmAppId;
    private final String hcmSenderId;

    public HcmPushClient(Context context) {
        // Both ids come from the AGConnect config; client_id is what getSenderId returns.
        AGConnectServicesConfig config = AGConnectServicesConfig.fromContext(context);
        hcmAppId = config.getString("client/app_id");
        hcmSenderId = config.getString("client/client_id");
    }

    /**
     * Fires new HCM token retrieve request.
     */
    private String requestTokenFromHcm(@Nullable final Context context) throws IOException {
        HmsInstanceId instance = HmsInstanceId.getInstance(context);
        Logger.d("Current HCM HmsInstanceId: %s", instance);
        String token;
        try {
            // Only ApiException is wrapped, and only its cause is kept, which may be null.
            token = instance.getToken(hcmAppId, "HCM");
        } catch (ApiException e) {
            throw new IOException(e.getCause());
        }
        return token;
    }

    /**
     * Retrieves push notification service identifier.
     *
     * @return push notification service identifier
     */
    @Override
    public String getPns() {
        return HUAWEI_PUSH_NOTIFICATION_SERVICE;
    }

    /**
     * Retrieves sender identifier.
     *
     * @return Id of the sender.
     */
    @Override
    public String getSenderId() {
        return hcmSenderId;
    }

    /**
     * Retrieves token for this push client.
     *
     * @param context valid context
     * @return HCM registration token. If no token has been received yet,
     * method requests it from HCM.
     * @throws InvalidTokenException when an empty token is returned from HCM SDK
     */
    @Override
    public String getToken(@Nullable final Context context) throws InvalidTokenException, IOException {
        // A token delivered to HcmPushService wins; otherwise HCM is asked on every call and the
        // result is not stored here.
        if (!TextUtils.isEmpty(HcmPushService.newPushToken)) {
            return HcmPushService.newPushToken;
        }
        String token = requestTokenFromHcm(context);

        if (TextUtils.isEmpty(token)) {
            // The message includes the empty or null token as it stands.
            throw new InvalidTokenException("Invalid token requested from HCM: " + token);
        }

        return token;
    }

    @Override
    public void sendAck(@Nullable Context context, @NonNull String messageId) {
        HmsMessaging messaging = HmsMessaging.getInstance(context);
        Logger.d("Current HCM HmsInstanceId: %s", messaging);
        try {
            // messageId may be null and is passed as is; any failure is logged and swallowed, so
            // sendAck never throws.
            messaging.send(new RemoteMessage.Builder("push.hcm.upstream")
                    .setMessageId(messageId)
                    .addData("hcm", "hcm")
                    .build());
        } catch (Exception e) {
            Logger.e("Send ack failed: exception=%s", e.getMessage());
        }
    }
}
