/*
 * Stand-in for the Mir Pay app (package ru.nspk.landaza), an outside app on the device that the
 * wallet adds its Mir cards to through the Mir Pay SDK (stubs/com/jaldaro/mirpaysdk/client). This is
 * the app's SDK service: it answers the SDK's messages (com.jaldaro.mirpaysdk.ipc) as the app would:
 * INIT opens a session and gives the device's and wallet's ids, CARD_LIST lists the cards in Mir
 * Pay, ADD_CARD hands back the intent of the app's screen that adds the card (MirPayEnrollActivity);
 * a call on an unknown session is refused. The cards live as long as the run, as on one device (none
 * at first); MirPayActivity, the app's own screen, lists them and removes one. The runner's device
 * (src/test/java/ru/mw/start/AppStart.java) has this app installed and binds this service.
 */
package ru.nspk.landaza;

import android.app.Service;
import android.content.Intent;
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

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import card.Card;
import card.CardState;
import card.request.HostInfoResponse;

public class MirPayService extends Service {

    public static final String PACKAGE = "ru.nspk.landaza";
    public static final String ACTION_BIND = "ru.nspk.landaza.sdk.BIND";

    static final String DEVICE_ID = "mirpay-device-1";
    static final String WALLET_ID = "mirpay-wallet-1";

    private static final List<Card> cards = new ArrayList<>();
    private static final Set<String> sessions = new HashSet<>();

    private final HandlerThread requests = new HandlerThread("MirPay");

    @Override
    public IBinder onBind(Intent intent) {
        if (!requests.isAlive()) {
            requests.start();
        }
        return new Messenger(new Handler(requests.getLooper(), this::answer)).getBinder();
    }

    private boolean answer(Message message) {
        IpcRequest request = RequestMessages.fromMessage(message);
        Message reply;
        try {
            if (request.getCallType() == IpcRequest.CallType.INIT) {
                Serializers.deserializeClientInfo(request.getData());
                String sessionId = UUID.randomUUID().toString();
                synchronized (sessions) {
                    sessions.add(sessionId);
                }
                reply = ResponseMessages.toDataMessage(
                        Serializers.serializeHostInfo(new HostInfoResponse(sessionId, WALLET_ID, DEVICE_ID)));
            } else if (!knownSession(request.getSessionId())) {
                reply = ResponseMessages.toStatusMessage(IpcResponse.ResultCode.ERROR_LANDAZA_ACCESS_DENIED);
            } else if (request.getCallType() == IpcRequest.CallType.CARD_LIST) {
                reply = ResponseMessages.toDataMessage(Serializers.serializeCardList(cards()));
            } else if (request.getCallType() == IpcRequest.CallType.ADD_CARD) {
                String encryptedCardData = Serializers.deserializeEncryptedCard(request.getData()).getEncryptedCardData();
                reply = ResponseMessages.toIntentMessage(new Intent()
                        .setClassName(PACKAGE, MirPayEnrollActivity.class.getName())
                        .putExtra(MirPayEnrollActivity.EXTRA_ENCRYPTED_CARD_DATA, encryptedCardData));
            } else {
                reply = ResponseMessages.toStatusMessage(IpcResponse.ResultCode.ERROR_LANDAZA_INTERNAL_ERROR);
            }
        } catch (SerializationException unreadable) {
            reply = ResponseMessages.toStatusMessage(IpcResponse.ResultCode.ERROR_LANDAZA_INTERNAL_ERROR);
        }
        try {
            message.replyTo.send(reply);
        } catch (RemoteException gone) {
            // The SDK's side went away; nothing waits for the answer.
        }
        return true;
    }

    private static boolean knownSession(String sessionId) {
        synchronized (sessions) {
            return sessions.contains(sessionId);
        }
    }

    /** The cards in Mir Pay now. */
    static List<Card> cards() {
        synchronized (cards) {
            return new ArrayList<>(cards);
        }
    }

    /** Adds a card to Mir Pay and answers its reference id. */
    static String add(String maskedPan, String expiryDate) {
        synchronized (cards) {
            String referenceId = "mirpay-ref-" + (cards.size() + 1) + "-" + UUID.randomUUID().toString().substring(0, 8);
            cards.add(new Card(referenceId, maskedPan, expiryDate, CardState.ACTIVE));
            return referenceId;
        }
    }

    /** Removes the card with this reference id from Mir Pay. */
    static void remove(String referenceId) {
        synchronized (cards) {
            cards.removeIf(card -> card.getReferenceId().equals(referenceId));
        }
    }
}
