package ru.mw;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * The LandaZa data store's model (datastore/serializers/LandaZaStoreSerializer,
 * datastore/model/LandaZaStoreModelProd): the card references, as protoc generates a lite message
 * with one field, repeated CardReference cards = 1. Written in the form of its sibling
 * {@link CardReference}.
 */
public final class CardList extends GeneratedMessageLite<CardList, CardList.Builder> implements CardListOrBuilder {
    public static final int CARDS_FIELD_NUMBER = 1;
    private static final CardList DEFAULT_INSTANCE;
    private static volatile Parser<CardList> PARSER;
    private Internal.ProtobufList<CardReference> cards_ = emptyProtobufList();

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new CardList();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"cards_", CardReference.class};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0001\0\0\u0001\u0001\u0001\0\u0001\0\u0001\u001b", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<CardList> parser = PARSER;
                if (parser == null) {
                    synchronized (CardList.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    private CardList() {
    }

    @Override // ru.mw.CardListOrBuilder
    public List<CardReference> getCardsList() {
        return Collections.unmodifiableList(cards_);
    }

    @Override // ru.mw.CardListOrBuilder
    public CardReference getCards(int index) {
        return cards_.get(index);
    }

    @Override // ru.mw.CardListOrBuilder
    public int getCardsCount() {
        return cards_.size();
    }

    private void ensureCardsIsMutable() {
        if (!cards_.isModifiable()) {
            cards_ = GeneratedMessageLite.mutableCopy(cards_);
        }
    }

    private void setCards(int index, CardReference value) {
        value.getClass();
        ensureCardsIsMutable();
        cards_.set(index, value);
    }

    private void addCards(CardReference value) {
        value.getClass();
        ensureCardsIsMutable();
        cards_.add(value);
    }

    private void addAllCards(Iterable<? extends CardReference> values) {
        ensureCardsIsMutable();
        AbstractMessageLite.addAll(values, cards_);
    }

    private void clearCards() {
        cards_ = emptyProtobufList();
    }

    private void removeCards(int index) {
        ensureCardsIsMutable();
        cards_.remove(index);
    }

    public static CardList parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static CardList parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(CardList prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<CardList, Builder> implements CardListOrBuilder {
        private Builder() {
            super(CardList.DEFAULT_INSTANCE);
        }

        @Override // ru.mw.CardListOrBuilder
        public List<CardReference> getCardsList() {
            return instance.getCardsList();
        }

        @Override // ru.mw.CardListOrBuilder
        public CardReference getCards(int index) {
            return instance.getCards(index);
        }

        @Override // ru.mw.CardListOrBuilder
        public int getCardsCount() {
            return instance.getCardsCount();
        }

        public Builder setCards(int index, CardReference value) {
            copyOnWrite();
            instance.setCards(index, value);
            return this;
        }

        public Builder addCards(CardReference value) {
            copyOnWrite();
            instance.addCards(value);
            return this;
        }

        public Builder addAllCards(Iterable<? extends CardReference> values) {
            copyOnWrite();
            instance.addAllCards(values);
            return this;
        }

        public Builder clearCards() {
            copyOnWrite();
            instance.clearCards();
            return this;
        }

        public Builder removeCards(int index) {
            copyOnWrite();
            instance.removeCards(index);
            return this;
        }
    }

    public static CardList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<CardList> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {
        CardList defaultInstance = new CardList();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(CardList.class, defaultInstance);
    }
}
