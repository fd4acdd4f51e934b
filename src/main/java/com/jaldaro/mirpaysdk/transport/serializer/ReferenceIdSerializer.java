/*
 * Converts a card request, identified by its reference id, to and from a one-field JSON object
 * under referenceId.
 */
package com.jaldaro.mirpaysdk.transport.serializer;

import com.jaldaro.mirpaysdk.transport.SerializationException;

import card.request.CardRequest;

import org.json.JSONException;
import org.json.JSONObject;

class ReferenceIdSerializer implements Serializer2<CardRequest> {
    private static final String REFERENCE_ID_KEY = "referenceId";

    @Override
    public CardRequest deserialize(final String src) throws SerializationException {
        try {
            final JSONObject obj = new JSONObject(src);
            // A missing referenceId throws JSONException, which is reported as
            // SerializationException. For example, {"referenceId":"r1"} gives a request for r1.
            final String referenceId = obj.getString(REFERENCE_ID_KEY);
            return new CardRequest(referenceId);
        } catch (JSONException e) {
            throw new SerializationException("Failed to deserialize CardRequest", e);
        }
    }

    @Override
    public String serialize(final CardRequest cardRequest) throws SerializationException {
        try {
            final JSONObject obj = new JSONObject();
            // This writes the only field, so serialize and deserialize round-trip the id exactly.
            obj.put(REFERENCE_ID_KEY, cardRequest.getReferenceId());
            return obj.toString();
        } catch (JSONException e) {
            throw new SerializationException("Failed to serialize CardRequest", e);
        }
    }
}
