/*
 * Converts client info (a bank id plus a major and a minor version) to and from a flat JSON
 * object.
 */
package com.jaldaro.mirpaysdk.transport.serializer;

import com.jaldaro.mirpaysdk.transport.SerializationException;

import card.request.ClientInfoRequest;

import org.json.JSONException;
import org.json.JSONObject;

class ClientInfoSerializer implements Serializer2<ClientInfoRequest> {
    private static final String BANK_ID_KEY = "bankId";
    private static final String VERSION_MAJOR_KEY = "versionMajor";
    private static final String VERSION_MINOR_KEY = "versionMinor";

    @Override
    public ClientInfoRequest deserialize(final String src) throws SerializationException {
        try {
            // All three keys are required. A missing key, or a value that cannot be read as the
            // expected type, throws JSONException, which is rethrown as SerializationException.
            // For example, {"bankId":"b1","versionMajor":2,"versionMinor":5} gives bank b1, major
            // 2, minor 5.
            final JSONObject obj = new JSONObject(src);
            final String bankId = obj.getString(BANK_ID_KEY);
            final int versionMajor = obj.getInt(VERSION_MAJOR_KEY);
            final int versionMinor = obj.getInt(VERSION_MINOR_KEY);
            return new ClientInfoRequest(bankId, versionMajor, versionMinor);
        } catch (JSONException e) {
            throw new SerializationException("Failed to deserialize ClientInfoRequest", e);
        }
    }

    @Override
    public String serialize(final ClientInfoRequest clientInfo) throws SerializationException {
        try {
            // The key names here must match the ones read in deserialize, or a serialized value
            // cannot be read back.
            final JSONObject obj = new JSONObject();
            obj.put(BANK_ID_KEY, clientInfo.getBankId());
            obj.put(VERSION_MAJOR_KEY, clientInfo.getVersionMajor());
            obj.put(VERSION_MINOR_KEY, clientInfo.getVersionMinor());
            return obj.toString();
        } catch (JSONException e) {
            throw new SerializationException("Failed to serialize ClientInfoRequest", e);
        }
    }
}
