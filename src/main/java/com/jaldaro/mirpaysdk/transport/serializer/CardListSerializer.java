/*
 * Converts a list of cards to and from a JSON array, handing each element to CardSerializer.
 */
package com.jaldaro.mirpaysdk.transport.serializer;

import com.jaldaro.mirpaysdk.transport.SerializationException;

import card.Card;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

class CardListSerializer implements Serializer2<List<Card>> {

    /**
     * This is its own CardSerializer instance, separate from the one Serializers holds.
     */
    private final Serializer2<Card> cardSerializer =  new CardSerializer();

    @Override
    public List<Card> deserialize(final String src) throws SerializationException {
        try {
            final List<Card> cardList = new ArrayList<>();
            final JSONArray cardArray = new JSONArray(src);
            final int length = cardArray.length();
            // Each element is read as a string holding one card's serialized form, which matches
            // serialize storing strings rather than nested objects. An empty array yields an empty
            // list.
            for (int i = 0; i < length; ++i) {
                final String cardSource = cardArray.getString(i);
                cardList.add(cardSerializer.deserialize(cardSource));
            }
            return cardList;
        } catch (SerializationException | JSONException e) {
            throw new SerializationException("Failed to deserialize CardList", e);
        }
    }

    @Override
    public String serialize(final List<Card> cardList) throws SerializationException {
        try {
            final JSONArray cardArray = new JSONArray();
            // A null list throws NullPointerException here, not SerializationException.
            for (Card card : cardList) {
                cardArray.put(cardSerializer.serialize(card));
            }
            return cardArray.toString();
        } catch (SerializationException e) {
            throw new SerializationException("Failed to serialize CardList", e);
        }
    }
}
