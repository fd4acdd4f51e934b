/*
 * Creates the ChatDatabase on a driver from DriverFactory and wires in adapters that store
 * MessageEntity's enum and list columns as strings. The enum adapters write the constant's text
 * and, on read, fall back to a default constant when the text matches no name. The list adapter
 * joins elements with ';'.
 */
package com.valrilix.qchat.client.database

import com.valrilix.qchat.cinterop.ChatDatabase
import com.valrilix.qchat.client.messages.model.MessageType
import com.valrilix.qchat.client.messages.model.RoleType
import com.squareup.sqldelight.ColumnAdapter

class DatabaseProviderImpl : DatabaseProvider {

    private val messageTypeAdapter = MessageTypeAdapter()
    private val stringListAdapter = StringListAdapter()
    private val roleTypeAdapter = RoleTypeAdapter()

    override fun createDatabase(factory: DriverFactory): ChatDatabase {
        val driver =  factory.createDriver()
        // attachments_uids and replied_uids share one StringListAdapter instance, so both use the same ';'
        // encoding.
        return ChatDatabase.newDatabase(driver, MessageEntity.ColumnAdapters(
            typeAdapter = messageTypeAdapter,
            attachments_uidsAdapter = stringListAdapter,
            replied_uidsAdapter = stringListAdapter,
            role_typeAdapter = roleTypeAdapter
        ))
    }

    internal class MessageTypeAdapter : ColumnAdapter<MessageType, String> {
        /**
         * Any stored string that matches no constant name decodes to TEXT instead of throwing.
         */
        override fun decode(databaseValue: String): MessageType =
            MessageType.values().firstOrNull { it.name == databaseValue } ?: MessageType.TEXT

        override fun encode(value: MessageType) = value.toString()
    }

    internal class RoleTypeAdapter : ColumnAdapter<RoleType, String> {
        /**
         * Any stored string that matches no constant name decodes to SERVICE, in the same way.
         */
        override fun decode(databaseValue: String) =
            RoleType.values().firstOrNull { it.name == databaseValue } ?: RoleType.SERVICE

        override fun encode(value: RoleType) = value.toString()
    }

    internal class StringListAdapter : ColumnAdapter<List<String>, String> {
        /**
         * 'a; b' decodes to [a, b] because each piece is trimmed. encode adds no spaces, so 'a;b'
         * reads back unchanged.
         */
        override fun decode(databaseValue: String) = databaseValue.split(";").map { it.trim() }
        override fun encode(value: List<String>) = value.joinToString(";")
    }
}
