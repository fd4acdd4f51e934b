/*
 * Converts host info (a session id, a wallet id and a device id) to and from a flat JSON object
 * with three string fields.
 */
package com.jaldaro.mirpaysdk.transport.serializer;

import com.jaldaro.mirpaysdk.transport.SerializationException;

import card.request.HostInfoResponse;

import org.json.JSONException;
import org.json.JSONObject;

class HostInfoSerializer implements Serializer2<HostInfoResponse> {
    private static final String SESSION_ID_KEY = "sessionId";
    private static final String WALLET_ID_KEY = "walletId";
    private static final String DEVICE_ID_KEY = "deviceId";

    @Override
    public HostInfoResponse deserialize(final String src) throws SerializationException {
        try {
            final JSONObject obj = new JSONObject(src);
            // Every key is required. If any key is missing, the whole parse fails with
            // SerializationException instead of returning a partial response.
            final String sessionId = obj.getString(SESSION_ID_KEY);
            final String walletId = obj.getString(WALLET_ID_KEY);
            final String deviceId = obj.getString(DEVICE_ID_KEY);
            // The constructor order is session, wallet, device. All three are strings, so swapping
            // these locals would silently mix up the ids.
            return new HostInfoResponse(sessionId, walletId, deviceId);
        } catch (JSONException e) {
            throw new SerializationException("Failed to deserialize HostInfoResponse", e);
        }
    }

    @Override
    public String serialize(final HostInfoResponse hostInfo) throws SerializationException {
        try {
            final JSONObject obj = new JSONObject();
            // The keys written here must match the ones read in deserialize for values to
            // round-trip.
            obj.put(SESSION_ID_KEY, hostInfo.getSessionId());
            obj.put(WALLET_ID_KEY, hostInfo.getWalletId());
            obj.put(DEVICE_ID_KEY, hostInfo.getDeviceId());
            return obj.toString();
        } catch (JSONException e) {
            throw new SerializationException("Failed to serialize HostInfoResponse", e);
        }
    }
}
