package com.elvevan.android.push_lite;

import android.content.Context;

import com.elvevan.android.push_lite.exception.InvalidTokenException;

import java.io.IOException;

/**
 * A push notification service (FCM, HMS): its name, sender, token and the ack of a delivered push.
 */
public abstract class PushClient {

    public abstract String getPns();

    public abstract String getSenderId();

    public abstract String getToken(Context context) throws InvalidTokenException, IOException;

    public abstract void sendAck(Context context, String messageId);
}
