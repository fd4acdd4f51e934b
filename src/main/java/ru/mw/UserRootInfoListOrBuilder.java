/*
 * Read accessors for the repeated PhoneRecord list, implemented by both UserRootInfoList and its
 * Builder.
 */
package ru.mw;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface UserRootInfoListOrBuilder extends MessageLiteOrBuilder {
    PhoneRecord getUserRootInfoList(int i);

    int getUserRootInfoListCount();

    /**
     * The Builder wraps this list as unmodifiable, so changes must go through its add, set and
     * remove methods.
     */
    List<PhoneRecord> getUserRootInfoListList();
}
