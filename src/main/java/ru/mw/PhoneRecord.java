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

public final class PhoneRecord extends GeneratedMessageLite<PhoneRecord, PhoneRecord.PhoneRecordBuilder> implements TransferStatus {
    public static final int ACCEPTTIME_FIELD_NUMBER = 2;
    private static final PhoneRecord DEFAULT_INSTANCE;
    private static volatile Parser<PhoneRecord> PARSER = null;
    public static final int PHONE_FIELD_NUMBER = 1;
    public static final int SUCCESSREQUESTTOREMOTEDB_FIELD_NUMBER = 3;
    private long acceptTime_;
    private String phone_ = "";
    private boolean successRequestToRemoteDb_;

    static {
        PhoneRecord phoneRecord = new PhoneRecord();
        DEFAULT_INSTANCE = phoneRecord;
        GeneratedMessageLite.registerDefaultInstance(PhoneRecord.class, phoneRecord);
    }

    private PhoneRecord() {
    }

    private void clearAcceptTime() {
        this.acceptTime_ = 0L;
    }

    private void clearPhone() {
        this.phone_ = getDefaultInstance().getPhone();
    }

    private void clearSuccessRequestToRemoteDb() {
        this.successRequestToRemoteDb_ = false;
    }

    public static PhoneRecord getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static PhoneRecordBuilder newBuilder() {
        return (PhoneRecordBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static PhoneRecordBuilder newBuilder(PhoneRecord prototype) {
        return (PhoneRecordBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static PhoneRecord parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static PhoneRecord parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<PhoneRecord> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setAcceptTime(long value) {
        this.acceptTime_ = value;
    }

    private void setPhone(String value) {
        value.getClass();
        this.phone_ = value;
    }

    private void setPhoneBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.phone_ = value.toStringUtf8();
    }

    private void setSuccessRequestToRemoteDb(boolean value) {
        this.successRequestToRemoteDb_ = value;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new PhoneRecord();
            case NEW_BUILDER:
                return new PhoneRecordBuilder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0003\0\0\u0001\u0003\u0003\0\0\0\u0001\u0208\u0002\u0002\u0003\u0007", new Object[]{"phone_", "acceptTime_", "successRequestToRemoteDb_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<PhoneRecord> parser = PARSER;
                if (parser == null) {
                    synchronized (PhoneRecord.class) {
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

    @Override // ru.mw.TransferStatus
    public long getAcceptTime() {
        return this.acceptTime_;
    }

    @Override // ru.mw.TransferStatus
    public String getPhone() {
        return this.phone_;
    }

    @Override // ru.mw.TransferStatus
    public ByteString getPhoneBytes() {
        return ByteString.copyFromUtf8(this.phone_);
    }

    @Override // ru.mw.TransferStatus
    public boolean getSuccessRequestToRemoteDb() {
        return this.successRequestToRemoteDb_;
    }

    public static PhoneRecord parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PhoneRecord parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PhoneRecord parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PhoneRecord parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static final class PhoneRecordBuilder extends GeneratedMessageLite.Builder<PhoneRecord, PhoneRecordBuilder> implements TransferStatus {
        @Override // ru.mw.TransferStatus
        public long getAcceptTime() {
            return this.instance.getAcceptTime();
        }

        @Override // ru.mw.TransferStatus
        public String getPhone() {
            return this.instance.getPhone();
        }

        @Override // ru.mw.TransferStatus
        public ByteString getPhoneBytes() {
            return this.instance.getPhoneBytes();
        }

        @Override // ru.mw.TransferStatus
        public boolean getSuccessRequestToRemoteDb() {
            return this.instance.getSuccessRequestToRemoteDb();
        }

        public PhoneRecordBuilder clearAcceptTime() {
            copyOnWrite();
            ((PhoneRecord) this.instance).clearAcceptTime();
            return this;
        }

        public PhoneRecordBuilder clearPhone() {
            copyOnWrite();
            ((PhoneRecord) this.instance).clearPhone();
            return this;
        }

        public PhoneRecordBuilder clearSuccessRequestToRemoteDb() {
            copyOnWrite();
            ((PhoneRecord) this.instance).clearSuccessRequestToRemoteDb();
            return this;
        }

        public PhoneRecordBuilder setAcceptTime(long value) {
            copyOnWrite();
            ((PhoneRecord) this.instance).setAcceptTime(value);
            return this;
        }

        public PhoneRecordBuilder setPhone(String value) {
            copyOnWrite();
            ((PhoneRecord) this.instance).setPhone(value);
            return this;
        }

        public PhoneRecordBuilder setPhoneBytes(ByteString value) {
            copyOnWrite();
            ((PhoneRecord) this.instance).setPhoneBytes(value);
            return this;
        }

        public PhoneRecordBuilder setSuccessRequestToRemoteDb(boolean value) {
            copyOnWrite();
            ((PhoneRecord) this.instance).setSuccessRequestToRemoteDb(value);
            return this;
        }

        private PhoneRecordBuilder() {
            super(PhoneRecord.DEFAULT_INSTANCE);
        }
    }

    public static PhoneRecord parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PhoneRecord parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PhoneRecord parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PhoneRecord parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PhoneRecord parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PhoneRecord parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
}
