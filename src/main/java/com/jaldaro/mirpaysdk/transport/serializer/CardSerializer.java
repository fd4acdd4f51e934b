/*
 * Converts a Card to and from a flat JSON string of reference id, masked PAN, expiry date and
 * state; every failure surfaces as SerializationException.
 */
package com.jaldaro.mirpaysdk.transport.serializer;

import com.jaldaro.mirpaysdk.transport.SerializationException;

import card.Card;
import card.CardState;

import org.json.JSONException;
import org.json.JSONObject;

/** A card is a JSON object of its four fields; the state goes by its enum name. */
class CardSerializer implements Serializer2<Card> {
    private static final String REFERENCE_ID_KEY = "referenceId";
    private static final String MASKED_PAN_KEY = "maskedPan";
    private static final String EXPIRY_DATE_KEY = "expiryDate";
    private static final String STATE_KEY = "state";

    @Override
    public Card deserialize(final String src) throws SerializationException {
        try {
            final JSONObject obj = new JSONObject(src);
            // A missing or non-string key throws JSONException. A state text that names no
            // CardState constant throws IllegalArgumentException from valueOf. Both are wrapped
            // below.
            return new Card(obj.getString(REFERENCE_ID_KEY), obj.getString(MASKED_PAN_KEY),
                    obj.getString(EXPIRY_DATE_KEY), CardState.valueOf(obj.getString(STATE_KEY)));
        } catch (JSONException | IllegalArgumentException e) {
            throw new SerializationException("Failed to deserialize Card", e);
        }
    }

    @Override
    public String serialize(final Card card) throws SerializationException {
        try {
            final JSONObject obj = new JSONObject();
            obj.put(REFERENCE_ID_KEY, card.getReferenceId());
            obj.put(MASKED_PAN_KEY, card.getMaskedPan());
            obj.put(EXPIRY_DATE_KEY, card.getExpiryDate());
            // Writes the enum name so that deserialize can read it back with CardState.valueOf;
            // the four keys match the ones deserialize reads.
            obj.put(STATE_KEY, card.getState().name());
            return obj.toString();
        } catch (JSONException e) {
            throw new SerializationException("Failed to serialize Card", e);
        }
    }
}
