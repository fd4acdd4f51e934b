package com.elvevan.android.push_lite.repo.push.remote;

import android.content.Context;

import androidx.annotation.RestrictTo;
import androidx.annotation.WorkerThread;

import com.elvevan.android.push_lite.RequestCallback;
import com.elvevan.android.push_lite.exception.PushServerErrorException;
import com.elvevan.android.push_lite.repo.push.remote.api.InMessageSend;
import com.elvevan.android.push_lite.repo.push.remote.api.RegisterPushDevice;
import com.elvevan.android.push_lite.repo.push.remote.api.SyncMessages;
import com.elvevan.android.push_lite.repo.push.remote.api.SyncMessagesWithEnrichment;
import com.elvevan.android.push_lite.repo.push.remote.model.DeviceAddress;

import java.util.List;
import java.util.Set;

/**
 * The blocking methods make network calls and return null when the server body is null. The Async
 * variants return at once. Only sendMessageAsync takes a callback for its result.
 * markMessagesAsRead declares no exception and returns every ID it was given, whether or not it
 * was sent. serverId selects which configured server URL a request goes to.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface LitePushApi {

    /**
     * Register device on server.
     *
     * @param context   an android context.
     * @param pushToken for registration.
     * @throws PushServerErrorException if an unexpected error occurred.
     */
    RegisterPushDevice.Response register(final Context context, final String pushToken)
            throws PushServerErrorException;

    /**
     * Send InMessage to server.
     *
     * @param content  Content of message;
     * @param isSystem Is it system message;
     * @throws PushServerErrorException if an unexpected error occurred.
     */
    InMessageSend.Response sendMessage(final String content, final Boolean isSystem)
            throws PushServerErrorException;

    /**
     * Send InMessage to server.
     *
     * @param content  Content of message;
     * @param isSystem Is it system message;
     * @param callback Async callback;
     */
    void sendMessageAsync(final String content, final Boolean isSystem,
                          RequestCallback<InMessageSend.Response, PushServerErrorException> callback);

    /**
     * Get messages from server.
     *
     * @param sessionKey a key of the current user session.
     * @param syncToken  messages are synced from this token.
     * @param serverId   server code.
     * @throws PushServerErrorException if an unexpected error occurred.
     */
    @WorkerThread
    SyncMessages.Response getMessages(final String sessionKey,
                                      final String syncToken,
                                      final String serverId)
            throws PushServerErrorException;

    /**
     * Get messages with enrichment from server.
     *
     * @param sessionKey    a key of the current user session.
     * @param syncToken     messages are synced from this token.
     * @param serverId      server code.
     * @param geoMessageId  the geo message id
     * @param latitude      device latitude
     * @param longitude     device longitude
     * @throws PushServerErrorException if an unexpected error occurred.
     */
    @WorkerThread
    SyncMessagesWithEnrichment.Response getMessagesWithEnrichment(final String sessionKey,
                                                                  final String syncToken,
                                                                  final String serverId,
                                                                  final String geoMessageId,
                                                                  final String latitude,
                                                                  final String longitude)
            throws PushServerErrorException;

    /**
     * Mark messages as read on server.
     *
     * @param readMessages a set of IDs of messages which was read by user.
     * @return the given message IDs.
     */
    List<String> markMessagesAsRead(final Set<String> readMessages);

    /**
     * Mark a push as received on server.
     *
     * @param serverMessageId received push id
     * @param serverId        server code
     * @param pnsName         push notification service name
     * @throws PushServerErrorException if an unexpected error occurred.
     */
    void markPushAsReceived(final String serverMessageId,
                            final String serverId,
                            final String pnsName) throws PushServerErrorException;

    /**
     * Mark a push as received on server asynchronously.
     *
     * @param serverMessageId received push id
     * @param serverId        server code
     * @param pnsName         push notification service name
     * @throws PushServerErrorException if an unexpected error occurred.
     */
    void markPushAsReceivedAsync(final String serverMessageId,
                                 final String serverId,
                                 final String pnsName) throws PushServerErrorException;

    /**
     * Mark messages as received on server.
     *
     * @param receivedMessages a set of IDs of messages which was received by user.
     * @return the given message IDs.
     * @throws PushServerErrorException if an unexpected error occurred.
     */
    List<String> markMessagesAsReceived(final Set<String> receivedMessages)
            throws PushServerErrorException;

    /**
     * Reset server new messages counter for current device.
     *
     * @param deviceAddress a device address before reset counter.
     * @throws PushServerErrorException if an unexpected error occurred.
     */
    void resetCounterSync(final DeviceAddress deviceAddress) throws PushServerErrorException;

}
