/*
 * Converts IpcRequest to and from an Android Message. The call type travels as an integer code in
 * what, and the session id and payload travel as strings in the data Bundle. Both directions must
 * use the same codes and keys, so that fromMessage applied to toMessage output gives back the same
 * call type, session id and data.
 */
package com.jaldaro.mirpaysdk.ipc;

import android.os.Bundle;
import android.os.Message;

import app.landaza.KeepForObfuscation;

@KeepForObfuscation
public class RequestMessages {
    private static final String DATA_KEY = "DATA";
    private static final String SESSION_ID_KEY = "SESSION_ID";

    /**
     * Maps a wire code back to a call type. Any code outside 0 to 3, for example 7, throws
     * IllegalArgumentException, so an unknown request fails instead of falling back to a default.
     */
    private static IpcRequest.CallType toCallType(final int callType) {
        switch (callType) {
            case 0:
                return IpcRequest.CallType.INIT;
            case 1:
                return IpcRequest.CallType.CARD_LIST;
            case 2:
                return IpcRequest.CallType.CARD_DETAILS;
            case 3:
                return IpcRequest.CallType.ADD_CARD;
            default:
                throw new IllegalArgumentException("Unsupported callType: " + callType);
        }
    }

    /**
     * Inverse of toCallType. The two switches must change together, or requests decode as the
     * wrong call.
     */
    private static int toCallTypeCode(final IpcRequest.CallType callType) {
        switch (callType) {
            case INIT:
                return 0;
            case CARD_LIST:
                return 1;
            case CARD_DETAILS:
                return 2;
            case ADD_CARD:
                return 3;
            default:
                throw new IllegalArgumentException("Unsupported callType: " + callType);
        }
    }

    public static IpcRequest fromMessage(Message msg) {
        final int callTypeCode = msg.what;
        final Bundle bundle = msg.getData();
        String data = null;
        String sessionId = null;
        if (bundle != null) {
            data = bundle.getString(DATA_KEY);
            sessionId = bundle.getString(SESSION_ID_KEY);
        }
        return new IpcRequest(toCallType(callTypeCode), sessionId, data);
    }

    public static  Message toMessage(IpcRequest request) {
        Message message = Message.obtain(null, toCallTypeCode(request.getCallType()));
        final Bundle bundle = new Bundle();
        // A null session id, as from init, is left out of the bundle, and fromMessage then reads
        // it back as null.
        if (request.getSessionId() != null) {
            bundle.putString(SESSION_ID_KEY, request.getSessionId());
        }
        bundle.putString(DATA_KEY, request.getData());
        message.setData(bundle);
        return message;
    }
}
