/*
 * Static entry point to the package's JSON serializers, which are package-private; each public
 * method forwards to one shared instance. Every type has a matching serialize and deserialize
 * pair, and a string produced by one is meant to be read by the other for the same type.
 */
package com.jaldaro.mirpaysdk.transport.serializer;

import com.jaldaro.mirpaysdk.transport.SerializationException;

import card.Card;

import card.request.AddCardRequest;
import card.request.CardRequest;
import card.request.ClientInfoRequest;
import card.request.HostInfoResponse;

import java.util.List;

import app.landaza.KeepForObfuscation;

@KeepForObfuscation
public final class Serializers {
    /**
     * Each instance is created once when the class loads and is shared by all callers; the class
     * holds no other state.
     */
    private static final Serializer2<ClientInfoRequest> clientInfoSerializer = new ClientInfoSerializer();
    private static final Serializer2<HostInfoResponse> hostInfoSerializer = new HostInfoSerializer();
    private static final Serializer2<CardRequest> referenceIdSerializer = new ReferenceIdSerializer();
    private static final Serializer2<Card> cardSerializer = new CardSerializer();
    /**
     * This builds its own CardSerializer internally, so list elements do not pass through
     * cardSerializer above.
     */
    private static final Serializer2<List<Card>> cardListSerializer = new CardListSerializer();
    private static final Serializer2<AddCardRequest> encryptedCardSerializer = new EncryptedCardSerializer();

    /**
     * The constructor is private so that the class is used only through its static methods.
     */
    private Serializers() {
        // Intentionally left blank
    }

    /**
     * The readers for encrypted card, reference id, client info and host info throw
     * SerializationException when the string is not JSON or a required key is absent.
     */
    public static AddCardRequest deserializeEncryptedCard(final String src) throws SerializationException {
        return encryptedCardSerializer.deserialize(src);
    }

    public static Card deserializeCard(final String src) throws SerializationException {
        return cardSerializer.deserialize(src);
    }

    /**
     * Expects a JSON array whose elements are strings, each holding one card's serialized form.
     */
    public static List<Card> deserializeCardList(final String src) throws SerializationException {
        return cardListSerializer.deserialize(src);
    }

    public static CardRequest deserializeReferenceId(final String src) throws SerializationException {
        return referenceIdSerializer.deserialize(src);
    }

    public static ClientInfoRequest deserializeClientInfo(final String src) throws SerializationException {
        return clientInfoSerializer.deserialize(src);
    }

    public static HostInfoResponse deserializeHostInfo(final String src) throws SerializationException {
        return hostInfoSerializer.deserialize(src);
    }


    public static String serializeEncryptedCard(final AddCardRequest cardRequest) throws SerializationException {
        return encryptedCardSerializer.serialize(cardRequest);
    }

    public static String serializeCard(final Card card) throws SerializationException {
        return cardSerializer.serialize(card);
    }

    /**
     * A null list throws NullPointerException rather than SerializationException.
     */
    public static String serializeCardList(final List<Card> cardList) throws SerializationException {
        return cardListSerializer.serialize(cardList);
    }

    public static String serializeReferenceId(final CardRequest cardRequest) throws SerializationException {
        return referenceIdSerializer.serialize(cardRequest);
    }

    public static String serializeClientInfo(final ClientInfoRequest clientInfo) throws SerializationException {
        return clientInfoSerializer.serialize(clientInfo);
    }

    public static String serializeHostInfo(final HostInfoResponse hostInfo) throws SerializationException {
        return hostInfoSerializer.serialize(hostInfo);
    }
}
