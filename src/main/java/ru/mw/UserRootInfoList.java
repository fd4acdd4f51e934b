package ru.mw;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class UserRootInfoList extends GeneratedMessageLite<UserRootInfoList, UserRootInfoList.Builder> implements UserRootInfoListOrBuilder {
    public static final int USERROOTINFOLIST_FIELD_NUMBER = 1;
    private static final UserRootInfoList DEFAULT_INSTANCE;
    private static volatile Parser<UserRootInfoList> PARSER;
    private Internal.ProtobufList<PhoneRecord> userRootInfoList_;

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new UserRootInfoList();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"userRootInfoList_", PhoneRecord.class};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0001\0\0\u0001\u0001\u0001\0\u0001\0\u0001\u001b", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<UserRootInfoList> parser = PARSER;
                if (parser == null) {
                    synchronized (UserRootInfoList.class) {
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

    private UserRootInfoList() {
        Internal.ProtobufList<PhoneRecord> emptyList = GeneratedMessageLite.emptyProtobufList();
        this.userRootInfoList_ = emptyList;
    }

    @Override // ru.mw.UserRootInfoListOrBuilder
    public List<PhoneRecord> getUserRootInfoListList() {
        return this.userRootInfoList_;
    }

    public List<? extends TransferStatus> getUserRootInfoListOrBuilderList() {
        return this.userRootInfoList_;
    }

    @Override // ru.mw.UserRootInfoListOrBuilder
    public int getUserRootInfoListCount() {
        return this.userRootInfoList_.size();
    }

    @Override // ru.mw.UserRootInfoListOrBuilder
    public PhoneRecord getUserRootInfoList(int index) {
        return this.userRootInfoList_.get(index);
    }

    public TransferStatus getUserRootInfoListOrBuilder(int index) {
        return this.userRootInfoList_.get(index);
    }

    private void ensureUserRootInfoListIsMutable() {
        Internal.ProtobufList<PhoneRecord> tmp = this.userRootInfoList_;
        if (!tmp.isModifiable()) {
            this.userRootInfoList_ = GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    private void setUserRootInfoList(int index, PhoneRecord value) {
        value.getClass();
        ensureUserRootInfoListIsMutable();
        this.userRootInfoList_.set(index, value);
    }

    private void addUserRootInfoList(PhoneRecord value) {
        value.getClass();
        ensureUserRootInfoListIsMutable();
        this.userRootInfoList_.add(value);
    }

    private void addUserRootInfoList(int index, PhoneRecord value) {
        value.getClass();
        ensureUserRootInfoListIsMutable();
        this.userRootInfoList_.add(index, value);
    }

    private void addAllUserRootInfoList(Iterable<? extends PhoneRecord> values) {
        ensureUserRootInfoListIsMutable();
        AbstractMessageLite.addAll(values, this.userRootInfoList_);
    }

    private void clearUserRootInfoList() {
        this.userRootInfoList_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void removeUserRootInfoList(int index) {
        ensureUserRootInfoListIsMutable();
        this.userRootInfoList_.remove(index);
    }

    public static UserRootInfoList parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static UserRootInfoList parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static UserRootInfoList parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static UserRootInfoList parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static UserRootInfoList parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static UserRootInfoList parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static UserRootInfoList parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static UserRootInfoList parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static UserRootInfoList parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static UserRootInfoList parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static UserRootInfoList parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static UserRootInfoList parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(UserRootInfoList prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<UserRootInfoList, Builder> implements UserRootInfoListOrBuilder {
        private Builder() {
            super(UserRootInfoList.DEFAULT_INSTANCE);
        }

        @Override // ru.mw.UserRootInfoListOrBuilder
        public List<PhoneRecord> getUserRootInfoListList() {
            return Collections.unmodifiableList(instance.getUserRootInfoListList());
        }

        @Override // ru.mw.UserRootInfoListOrBuilder
        public PhoneRecord getUserRootInfoList(int index) {
            return instance.getUserRootInfoList(index);
        }

        @Override // ru.mw.UserRootInfoListOrBuilder
        public int getUserRootInfoListCount() {
            return instance.getUserRootInfoListCount();
        }

        public Builder setUserRootInfoList(int index, PhoneRecord value) {
            copyOnWrite();
            instance.setUserRootInfoList(index, value);
            return this;
        }

        public Builder setUserRootInfoList(int index, PhoneRecord.PhoneRecordBuilder builderForValue) {
            copyOnWrite();
            instance.setUserRootInfoList(index, builderForValue.build());
            return this;
        }

        public Builder addUserRootInfoList(PhoneRecord value) {
            copyOnWrite();
            instance.addUserRootInfoList(value);
            return this;
        }

        public Builder addUserRootInfoList(int index, PhoneRecord value) {
            copyOnWrite();
            instance.addUserRootInfoList(index, value);
            return this;
        }

        public Builder addUserRootInfoList(PhoneRecord.PhoneRecordBuilder builderForValue) {
            copyOnWrite();
            instance.addUserRootInfoList(builderForValue.build());
            return this;
        }

        public Builder addUserRootInfoList(int index, PhoneRecord.PhoneRecordBuilder builderForValue) {
            copyOnWrite();
            instance.addUserRootInfoList(index, builderForValue.build());
            return this;
        }

        public Builder addAllUserRootInfoList(Iterable<? extends PhoneRecord> values) {
            copyOnWrite();
            instance.addAllUserRootInfoList(values);
            return this;
        }

        public Builder clearUserRootInfoList() {
            copyOnWrite();
            instance.clearUserRootInfoList();
            return this;
        }

        public Builder removeUserRootInfoList(int index) {
            copyOnWrite();
            instance.removeUserRootInfoList(index);
            return this;
        }
    }

    public static UserRootInfoList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<UserRootInfoList> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {
        UserRootInfoList defaultInstance = new UserRootInfoList();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(UserRootInfoList.class, defaultInstance);
    }
}
