package ru.mw.datastore.serializers

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import java.io.InputStream
import java.io.OutputStream
import ru.mw.UserRootInfoList

/**
 * Reads and writes the root-determination store's model (UserRootInfoList), as
 * LandaZaStoreSerializer does for the card store.
 */
class RootDeterminationStoreSerializer : Serializer<UserRootInfoList> {

    override val defaultValue: UserRootInfoList
        get() = UserRootInfoList.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): UserRootInfoList {
        try {
            return UserRootInfoList.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            throw CorruptionException("Cannot read proto.", exception)
        }
    }

    override suspend fun writeTo(t: UserRootInfoList, output: OutputStream) = t.writeTo(output)
}
