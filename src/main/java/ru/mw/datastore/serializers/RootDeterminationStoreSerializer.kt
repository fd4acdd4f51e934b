/*
 * Lets a DataStore read and write its UserRootInfoList as protobuf bytes. When nothing has been
 * stored yet, the empty default instance is used, so the phone record list starts empty.
 */
package ru.mw.datastore.serializers

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import java.io.InputStream
import java.io.OutputStream
import ru.mw.UserRootInfoList

/**
 * Для сериализации модели DataStorage UserRootInfoList
 */
class RootDeterminationStoreSerializer : Serializer<UserRootInfoList> {

    override val defaultValue: UserRootInfoList
        get() = UserRootInfoList.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): UserRootInfoList {
        try {
            return UserRootInfoList.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            // A parse failure is reported to DataStore as corruption, so a corruption handler on
            // the store, if one is set, can step in.
            throw CorruptionException("Cannot read proto.", exception)
        }
    }

    override suspend fun writeTo(t: UserRootInfoList, output: OutputStream) = t.writeTo(output)

}
