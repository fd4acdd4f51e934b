/*
 * Read accessors shared by CardReference and its Builder; each string field is available as text
 * or as UTF-8 bytes.
 */
package ru.mw;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface CardReferenceOrBuilder extends MessageLiteOrBuilder {
    String getCardId();

    ByteString getCardIdBytes();

    String getReferenceId();

    ByteString getReferenceIdBytes();
}
