/*
 * Firebase messaging service that forwards each callback to an injected PushHandler: received
 * message data, deleted messages, new tokens and send errors.
 */
package ru.mw.gcm;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

import app.di2.Bindable;

import ru.mw.generic.QiwiApplication;
import ru.mw.utils.AppHolder;
import ru.mw.utils.Utils;

public class QiwiFirebaseService extends FirebaseMessagingService {

    @Bindable
    PushHandler pushProcessor;

    public QiwiFirebaseService() {
        // Injection happens in the constructor, so pushProcessor is set before Firebase delivers
        // any callback.
        QiwiApplication.getInstance(AppHolder.getApplication()).getAccountComponent().inject(this);
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
        pushProcessor.onMessagesDeleted();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Utils.logDebug(FirebaseTokenStorage.TAG, "Received: " + (remoteMessage == null ? null : remoteMessage.getData().toString()));

        // A null data map is replaced by an empty one before it reaches the handler.
        Map<String, String> data = remoteMessage.getData() == null ? new HashMap<String, String>() : remoteMessage.getData();

        // The default Firebase handling runs only when the handler returns false.
        if (!pushProcessor.handleMessage(data, remoteMessage.getMessageType(), getApplicationContext())) {
            super.onMessageReceived(remoteMessage);
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Utils.logDebug(FirebaseTokenStorage.TAG, "ON NEW TOKEN: " + token);

        pushProcessor.onRegistered(token);
    }

    @Override
    public void onSendError(String msgId, Exception exception) {
        super.onSendError(msgId, exception);
        pushProcessor.onRegistrationError(msgId, exception);
    }
}
