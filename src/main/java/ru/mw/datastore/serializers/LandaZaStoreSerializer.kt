/*
 * Lets a DataStore read and write its CardList as protobuf bytes, with the empty default instance
 * used when nothing has been stored yet.
 */
package ru.mw.datastore.serializers

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import java.io.InputStream
import java.io.OutputStream
import ru.mw.CardList

/**
 * Для сериализации модели DataStorage CardList
 */
class LandaZaStoreSerializer : Serializer<CardList> {

    override val defaultValue: CardList
        get() = CardList.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): CardList {
        try {
            return CardList.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            // Rethrowing as CorruptionException tells DataStore that the stored bytes are
            // unreadable, rather than passing on a raw protobuf error.
            throw CorruptionException("Cannot read proto.", exception)
        }
    }

    override suspend fun writeTo(t: CardList, output: OutputStream) = t.writeTo(output)

}
