/*
 * Public entry point for the chat database: the companion returns the schema and builds instances
 * by calling the internal clientcore extensions. Each instance exposes its queries object and
 * supports SQLDelight transactions.
 */
package com.valrilix.qchat.cinterop

import com.valrilix.qchat.cinterop.clientcore.newDatabase
import com.valrilix.qchat.cinterop.clientcore.schema
import com.valrilix.qchat.client.database.ChatDatabaseQueries
import com.valrilix.qchat.client.database.MessageEntity
import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.db.SqlDriver

interface ChatDatabase : Transacter {
    companion object ChatDatabaseFactory {
        fun schema(): SqlDriver.Schema = ChatDatabase::class.schema()

        fun newDatabase(
            driver: SqlDriver,
            MessageEntityAdapter: MessageEntity.ColumnAdapters
        ): ChatDatabase = ChatDatabase::class.newDatabase(driver, MessageEntityAdapter)
    }

    val queries: ChatDatabaseQueries
}
