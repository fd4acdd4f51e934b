/*
 * Concrete database behind ChatDatabase: a SQLDelight TransacterImpl over the given driver that
 * exposes one MessageQueriesImpl and keeps the message column adapters. Its nested schema reports
 * version 1. On create it runs two CREATE TABLE statements in order, first for messages and then
 * for attachments.
 */
package com.valrilix.qchat.cinterop.clientcore

import com.valrilix.qchat.cinterop.ChatDatabase
import com.valrilix.qchat.client.database.MessageEntity
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

internal class ChatDatabaseImpl(
    driver: SqlDriver,
    val messageEntityAdapter: MessageEntity.ColumnAdapters
) : TransacterImpl(driver), ChatDatabase {
    /**
     * Built once per database and given this instance and the same driver. The declared type is
     * narrower than the interface's ChatDatabaseQueries, which Kotlin allows only because
     * MessageQueriesImpl is a subtype of it.
     */
    override val queries: MessageQueriesImpl = MessageQueriesImpl(this, driver)

    /**
     * Alias that returns the same queries instance on every read, not a new one.
     */
    internal val chatDatabaseQueries: MessageQueriesImpl get() = queries

    object ChatDatabaseSchema : SqlDriver.Schema {
        override val version: Int
            get() = 1

        /**
         * Each statement runs with a null identifier and zero bound parameters. trimMargin removes
         * everything up to and including the leading '|' on every line before the SQL reaches the
         * driver.
         */
        override fun create(driver: SqlDriver) {
            driver.execute(null, """CREATE TABLE MessageEntity (
    |    uid TEXT NOT NULL PRIMARY KEY,
    |    chat_id INTEGER,
    |    client_id TEXT NOT NULL,
    |    type TEXT,
    |    text TEXT NOT NULL,
    |    sticker_id INTEGER,
    |    attachments_uids TEXT,
    |    replied_uids TEXT,
    |    sent INTEGER,
    |    read INTEGER,
    |    edited INTEGER,
    |    deleted INTEGER,
    |    sent_timestamp INTEGER,
    |    edited_timestamp INTEGER,
    |    deleted_timestamp INTEGER,
    |    operator_nickname TEXT,
    |    operator_image TEXT,
    |    error_message TEXT,
    |    is_reply INTEGER,
    |    role_type TEXT
    |)""".trimMargin(), 0)
            // This table has no foreign key, so message_id is not checked against MessageEntity
            // rows.
            driver.execute(null, """CREATE TABLE AttachmentEntity (
    |    uid TEXT NOT NULL PRIMARY KEY,
    |    name TEXT NOT NULL,
    |    extension TEXT NOT NULL,
    |    comment TEXT,
    |    size INTEGER,
    |    uploaded_at INTEGER NOT NULL,
    |    message_id INTEGER,
    |    expire_at INTEGER,
    |    imageHeight INTEGER,
    |    imageWidth INTEGER
    |)""".trimMargin(), 0)
        }

        override fun migrate(
            driver: SqlDriver,
            oldVersion: Int,
            newVersion: Int
        ) {
        }
    }
}
