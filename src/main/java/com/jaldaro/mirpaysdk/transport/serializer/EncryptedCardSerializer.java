/*
 * Wraps the encrypted card data of an add-card request in a one-field JSON object under
 * encryptedCardData, and reads it back out.
 */
package com.jaldaro.mirpaysdk.transport.serializer;

import com.jaldaro.mirpaysdk.transport.SerializationException;

import card.request.AddCardRequest;

import org.json.JSONException;
import org.json.JSONObject;

class EncryptedCardSerializer implements Serializer2<AddCardRequest> {
    private static final String ENCRYPTED_CARD_DATA_KEY = "encryptedCardData";

    @Override
    public AddCardRequest deserialize(final String src) throws SerializationException {
        try {
            final JSONObject obj = new JSONObject(src);
            // The encrypted string is passed through as is, with no decryption. A missing key
            // throws and is reported as SerializationException.
            final String encryptedCardData = obj.getString(ENCRYPTED_CARD_DATA_KEY);
            return new AddCardRequest(encryptedCardData);
        } catch (JSONException e) {
            throw new SerializationException("Failed to deserialize CardRequest", e);
        }
    }

    @Override
    public String serialize(final AddCardRequest cardRequest) throws SerializationException {
        try {
            final JSONObject obj = new JSONObject();
            // The output has only this one key, so deserializing what serialize produces returns
            // the same string.
            obj.put(ENCRYPTED_CARD_DATA_KEY, cardRequest.getEncryptedCardData());
            return obj.toString();
        } catch (JSONException e) {
            throw new SerializationException("Failed to serialize CardRequest", e);
        }
    }
}
