/*
 * Stand-in for the Mir Pay SDK's live connection to the Mir Pay app,
 * which is not available here. Members: only those ru/mw/landaza/model/LandaZaModelProd calls. Each
 * call sends the SDK's request message (com.jaldaro.mirpaysdk.ipc.RequestMessages) on the session
 * that INIT opened to the Mir Pay app's bound service and waits for its answer
 * (ResponseMessages); an error code of the app becomes a MirConnectionException. See MirPayClient.
 */
package com.jaldaro.mirpaysdk.client;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.jaldaro.mirpaysdk.ipc.IpcRequest;
import com.jaldaro.mirpaysdk.ipc.IpcResponse;
import com.jaldaro.mirpaysdk.ipc.RequestMessages;
import com.jaldaro.mirpaysdk.ipc.ResponseMessages;
import com.jaldaro.mirpaysdk.transport.SerializationException;
import com.jaldaro.mirpaysdk.transport.serializer.Serializers;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import card.Card;
import card.request.AddCardRequest;
import card.request.ClientInfoRequest;
import card.request.HostInfoResponse;

public final class MirConnection {

    private static final long ANSWER_SECONDS = 10;

    private final Context context;
    private final ServiceConnection binding;
    private final Messenger service;
    /** The answers of the Mir Pay app arrive on this thread while the caller waits. */
    private final HandlerThread answers = new HandlerThread("MirPaySdkAnswers");

    private String sessionId;
    private HostInfo hostInfo;

    MirConnection(Context context, ServiceConnection binding, IBinder service) {
        this.context = context;
        this.binding = binding;
        this.service = new Messenger(service);
        answers.start();
    }

    /** Opens the session: the Mir Pay app answers with its session id and host info. */
    void init(ClientInfoRequest clientInfo) throws MirConnectionException {
        try {
            HostInfoResponse host = Serializers.deserializeHostInfo(
                    call(IpcRequest.init(Serializers.serializeClientInfo(clientInfo))).getData());
            sessionId = host.getSessionId();
            hostInfo = new HostInfo(host.getDeviceId(), host.getWalletId());
        } catch (SerializationException unreadable) {
            throw new MirConnectionException(MirConnectionException.ErrorType.UNKNOWN, unreadable.getMessage());
        }
    }

    /** The cards already added to Mir Pay. */
    public List<Card> getAllCards() throws MirConnectionException {
        try {
            return Serializers.deserializeCardList(call(IpcRequest.cardList(sessionId)).getData());
        } catch (SerializationException unreadable) {
            throw new MirConnectionException(MirConnectionException.ErrorType.UNKNOWN, unreadable.getMessage());
        }
    }

    /** The Mir Pay app's device and wallet ids. */
    public HostInfo getHostInfo() {
        return hostInfo;
    }

    /** The intent that adds the card with this encrypted card data to Mir Pay. */
    public Intent getEnrollmentIntent(String encryptedCardData) throws MirConnectionException {
        try {
            return call(IpcRequest.addCard(sessionId,
                    Serializers.serializeEncryptedCard(new AddCardRequest(encryptedCardData)))).getIntent();
        } catch (SerializationException unwritable) {
            throw new MirConnectionException(MirConnectionException.ErrorType.UNKNOWN, unwritable.getMessage());
        }
    }

    public void disconnect() {
        context.unbindService(binding);
        answers.quitSafely();
    }

    private IpcResponse call(IpcRequest request) throws MirConnectionException {
        BlockingQueue<Message> answered = new ArrayBlockingQueue<>(1);
        Message message = RequestMessages.toMessage(request);
        message.replyTo = new Messenger(new Handler(answers.getLooper(), answer -> answered.offer(Message.obtain(answer))));
        IpcResponse response;
        try {
            service.send(message);
            Message answer = answered.poll(ANSWER_SECONDS, TimeUnit.SECONDS);
            if (answer == null) {
                throw new MirConnectionException(MirConnectionException.ErrorType.UNKNOWN, "Mir Pay did not answer");
            }
            response = ResponseMessages.fromMessage(answer);
        } catch (RemoteException | InterruptedException failed) {
            throw new MirConnectionException(MirConnectionException.ErrorType.UNKNOWN, failed.getMessage());
        }
        switch (response.getResultCode()) {
            case SUCCESS_WITH_DATA:
            case SUCCESS_WITH_INTENT:
                return response;
            case ERROR_LANDAZA_SECURITY_ISSUE:
                throw new MirConnectionException(MirConnectionException.ErrorType.SECURITY_ISSUE, response.getResultCode().name());
            case ERROR_LANDAZA_APP_NEED_TO_UPDATE:
            case ERROR_LANDAZA_SDK_NEED_TO_UPDATE:
            case ERROR_LANDAZA_SDK_WRONG_VERSION:
                throw new MirConnectionException(MirConnectionException.ErrorType.APP_UPDATE_REQUIRED, response.getResultCode().name());
            default:
                throw new MirConnectionException(MirConnectionException.ErrorType.UNKNOWN, response.getResultCode().name());
        }
    }
}
