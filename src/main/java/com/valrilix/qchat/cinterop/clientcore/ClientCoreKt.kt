/*
 * Internal extensions on ChatDatabase's class that its public companion calls. schema() always
 * returns the single ChatDatabaseSchema object, while newDatabase builds a new ChatDatabaseImpl on
 * every call.
 */
package com.valrilix.qchat.cinterop.clientcore

import com.valrilix.qchat.cinterop.ChatDatabase
import com.valrilix.qchat.client.database.MessageEntity
import com.squareup.sqldelight.db.SqlDriver
import kotlin.reflect.KClass

internal fun KClass<ChatDatabase>.schema(): SqlDriver.Schema = ChatDatabaseImpl.ChatDatabaseSchema

internal fun KClass<ChatDatabase>.newDatabase(
    driver: SqlDriver,
    MessageEntityAdapter: MessageEntity.ColumnAdapters
): ChatDatabase = ChatDatabaseImpl(driver, MessageEntityAdapter)
