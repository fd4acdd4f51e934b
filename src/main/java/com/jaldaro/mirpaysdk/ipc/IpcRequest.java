/*
 * Immutable value for one request sent over the IPC channel: a call type, an optional session id
 * and an optional string payload. The static factories decide which fields each call type fills,
 * and RequestMessages turns the value into an Android Message and back.
 */
package com.jaldaro.mirpaysdk.ipc;

import app.landaza.KeepForObfuscation;

@KeepForObfuscation
public class IpcRequest {

    public enum CallType {
        INIT,
        CARD_LIST,
        CARD_DETAILS,
        ADD_CARD
    }

    private final CallType callType;
    private final String sessionId;
    /**
     * Payload string: the reference id for ADD_CARD and CARD_DETAILS, the client info for INIT,
     * and null for CARD_LIST.
     */
    private final String data;

    IpcRequest(CallType callType, String sessionId, String data) {
        this.callType = callType;
        this.sessionId = sessionId;
        this.data = data;
    }

    public static IpcRequest addCard(String sessionId, String referenceId) {
        return new IpcRequest(CallType.ADD_CARD, sessionId, referenceId);
    }

    public static IpcRequest cardDetails(String sessionId, String referenceId) {
        return new IpcRequest(CallType.CARD_DETAILS, sessionId, referenceId);
    }

    public static IpcRequest cardList(String sessionId) {
        return new IpcRequest(CallType.CARD_LIST, sessionId, null);
    }

    public static IpcRequest init(String clientInfo) {
        return new IpcRequest(CallType.INIT, null, clientInfo);
    }

    public CallType getCallType() {
        return callType;
    }

    public String getData() {
        return data;
    }

    public String getSessionId() {
        return sessionId;
    }
}
