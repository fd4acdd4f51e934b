package ru.mw;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * What a {@link PhoneRecord} and its builder read (the "OrBuilder" interface protoc generates for
 * a lite message): the phone, when the user accepted, and whether the record reached the remote
 * database.
 */
public interface TransferStatus extends MessageLiteOrBuilder {
    long getAcceptTime();

    String getPhone();

    ByteString getPhoneBytes();

    boolean getSuccessRequestToRemoteDb();
}
