package ru.mw;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class CardReference extends GeneratedMessageLite<CardReference, CardReference.Builder> implements CardReferenceOrBuilder {
    public static final int CARD_ID_FIELD_NUMBER = 1;
    private static final CardReference DEFAULT_INSTANCE;
    private static volatile Parser<CardReference> PARSER;
    public static final int REFERENCE_ID_FIELD_NUMBER = 2;
    private String cardId_ = "";
    private String referenceId_ = "";

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new CardReference();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"cardId_", "referenceId_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0002\0\0\u0001\u0002\u0002\0\0\0\u0001\u0208\u0002\u0208", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<CardReference> parser = PARSER;
                if (parser == null) {
                    synchronized (CardReference.class) {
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

    private CardReference() {
    }

    @Override // ru.mw.CardReferenceOrBuilder
    public String getCardId() {
        return this.cardId_;
    }

    @Override // ru.mw.CardReferenceOrBuilder
    public ByteString getCardIdBytes() {
        return ByteString.copyFromUtf8(this.cardId_);
    }

    private void setCardId(String value) {
        value.getClass();
        this.cardId_ = value;
    }

    private void clearCardId() {
        this.cardId_ = getDefaultInstance().getCardId();
    }

    private void setCardIdBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.cardId_ = value.toStringUtf8();
    }

    @Override // ru.mw.CardReferenceOrBuilder
    public String getReferenceId() {
        return this.referenceId_;
    }

    @Override // ru.mw.CardReferenceOrBuilder
    public ByteString getReferenceIdBytes() {
        return ByteString.copyFromUtf8(this.referenceId_);
    }

    private void setReferenceId(String value) {
        value.getClass();
        this.referenceId_ = value;
    }

    private void clearReferenceId() {
        this.referenceId_ = getDefaultInstance().getReferenceId();
    }

    private void setReferenceIdBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.referenceId_ = value.toStringUtf8();
    }

    public static CardReference parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static CardReference parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static CardReference parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static CardReference parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static CardReference parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static CardReference parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static CardReference parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static CardReference parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static CardReference parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static CardReference parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static CardReference parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static CardReference parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(CardReference prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<CardReference, Builder> implements CardReferenceOrBuilder {
        private Builder() {
            super(CardReference.DEFAULT_INSTANCE);
        }

        @Override // ru.mw.CardReferenceOrBuilder
        public String getCardId() {
            return instance.getCardId();
        }

        @Override // ru.mw.CardReferenceOrBuilder
        public ByteString getCardIdBytes() {
            return instance.getCardIdBytes();
        }

        public Builder setCardId(String value) {
            copyOnWrite();
            instance.setCardId(value);
            return this;
        }

        public Builder clearCardId() {
            copyOnWrite();
            instance.clearCardId();
            return this;
        }

        public Builder setCardIdBytes(ByteString value) {
            copyOnWrite();
            instance.setCardIdBytes(value);
            return this;
        }

        @Override // ru.mw.CardReferenceOrBuilder
        public String getReferenceId() {
            return instance.getReferenceId();
        }

        @Override // ru.mw.CardReferenceOrBuilder
        public ByteString getReferenceIdBytes() {
            return instance.getReferenceIdBytes();
        }

        public Builder setReferenceId(String value) {
            copyOnWrite();
            instance.setReferenceId(value);
            return this;
        }

        public Builder clearReferenceId() {
            copyOnWrite();
            instance.clearReferenceId();
            return this;
        }

        public Builder setReferenceIdBytes(ByteString value) {
            copyOnWrite();
            instance.setReferenceIdBytes(value);
            return this;
        }
    }

    public static CardReference getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<CardReference> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {
        CardReference defaultInstance = new CardReference();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(CardReference.class, defaultInstance);
    }
}
