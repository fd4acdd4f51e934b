/*
 * Gives chat code typed access to stored messages and attachments through a SQLDelight SqlDriver.
 * Each read method returns a Query: its execute runs a SELECT, and its mapper turns each cursor
 * row into caller-chosen values, or into MessageEntity or AttachmentEntity. Each write method runs
 * one SQL statement and then calls notifyQueries with the query lists that statement can affect,
 * so listeners of live queries re-run. Message type, role and uid-list fields pass through
 * adapters on database.messageEntityAdapter in both directions. Nullable booleans are stored as 1
 * or 0 integers.
 */
package com.valrilix.qchat.cinterop.clientcore

import com.valrilix.qchat.client.database.AttachmentEntity
import com.valrilix.qchat.client.database.ChatDatabaseQueries
import com.valrilix.qchat.client.database.MessageEntity
import com.valrilix.qchat.client.messages.model.MessageType
import com.valrilix.qchat.client.messages.model.RoleType
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

/**
 * Holds the driver for SQL and the database for its column adapters and for the query lists that
 * writes notify. Extending TransacterImpl supplies notifyQueries and createArguments.
 */
internal class MessageQueriesImpl(
    private val database: ChatDatabaseImpl,
    private val driver: SqlDriver,
) : TransacterImpl(driver), ChatDatabaseQueries {
    /**
     * Each private Query subclass below passes one of these six lists to its Query constructor,
     * and notifyQueries reads the lists to find which live queries to re-run after a write.
     * Copy-on-write lists let a notification walk a list while queries are added to it or removed
     * from it.
     */
    internal val messagesInChatNewQueries: MutableList<Query<*>> = copyOnWriteList()

    internal val messagesInChatOldQueries: MutableList<Query<*>> = copyOnWriteList()

    internal val messagesInChatLimitedQueries: MutableList<Query<*>> = copyOnWriteList()

    /**
     * AttachmentsByMessageUidQuery uses this list. It is notified only by deleteAll and
     * insertAttachment, so message writes never refresh attachment results.
     */
    internal val attachmentsQueries: MutableList<Query<*>> = copyOnWriteList()

    internal val messageQueries: MutableList<Query<*>> = copyOnWriteList()

    /**
     * AttachmentsQuery, the multi-uid lookup, uses this list. It is refreshed by the same two
     * attachment writes as attachmentsQueries.
     */
    internal val attachmentQueries: MutableList<Query<*>> = copyOnWriteList()

    /**
     * Builds an AttachmentsQuery that matches every attachment whose uid is in the collection.
     * Each row is read by column position, 0 to 9, and passed to mapper. The !! on the first three
     * string columns and on column 5 throws if the stored value is NULL. Columns 8 and 9 are
     * narrowed from Long to Int with toInt, which keeps only the low 32 bits.
     */
    override fun <T : Any> selectAttachments(
        uid: Collection<String>,
        mapper: (
            uid: String,
            name: String,
            extension: String,
            comment: String?,
            size: Long?,
            uploaded_at: Long,
            message_id: Long?,
            expire_at: Long?,
            imageHeight: Int?,
            imageWidth: Int?,
        ) -> T,
    ): Query<T> = AttachmentsQuery(uid) { cursor ->
        mapper(
            cursor.getString(0)!!,
            cursor.getString(1)!!,
            cursor.getString(2)!!,
            cursor.getString(3),
            cursor.getLong(4),
            cursor.getLong(5)!!,
            cursor.getLong(6),
            cursor.getLong(7),
            cursor.getLong(8)?.toInt(),
            cursor.getLong(9)?.toInt()
        )
    }

    /**
     * Builds AttachmentEntity values in the same field order the mapper receives them. Callers who
     * want entities use this overload rather than writing their own mapper.
     */
    override fun selectAttachments(uid: Collection<String>): Query<AttachmentEntity> =
        selectAttachments(uid) { uid_, name, extension, comment, size, uploaded_at, message_id, expire_at, imageHeight, imageWidth ->
            AttachmentEntity(uid_, name, extension, comment, size, uploaded_at, message_id, expire_at, imageHeight, imageWidth)
        }

    /**
     * Despite the parameter name, the uid is matched against AttachmentEntity.uid, not against a
     * message column. The row mapping is identical to selectAttachments.
     */
    override fun <T : Any> selectAttachmentsByMessageUid(
        uid: String,
        mapper: (
            uid: String,
            name: String,
            extension: String,
            comment: String?,
            size: Long?,
            uploaded_at: Long,
            message_id: Long?,
            expire_at: Long?,
            imageHeight: Int?,
            imageWidth: Int?,
        ) -> T,
    ): Query<T> = AttachmentsByMessageUidQuery(uid) { cursor ->
        mapper(
            cursor.getString(0)!!,
            cursor.getString(1)!!,
            cursor.getString(2)!!,
            cursor.getString(3),
            cursor.getLong(4),
            cursor.getLong(5)!!,
            cursor.getLong(6),
            cursor.getLong(7),
            cursor.getLong(8)?.toInt(),
            cursor.getLong(9)?.toInt()
        )
    }

    /**
     * Entity-building overload of the single-uid attachment lookup. It wraps the generic mapper
     * form above.
     */
    override fun selectAttachmentsByMessageUid(uid: String): Query<AttachmentEntity> =
        selectAttachmentsByMessageUid(uid) { uid_, name, extension, comment, size, uploaded_at, message_id, expire_at, imageHeight, imageWidth ->
            AttachmentEntity(uid_, name, extension, comment, size, uploaded_at, message_id, expire_at, imageHeight, imageWidth)
        }

    /**
     * Maps a MessageEntity row by column position. Column 3 becomes the type and column 19 the
     * role through their adapters, and columns 6 and 7 are decoded into uid lists. Nullable text
     * columns stay null without any decode call. Each boolean column becomes true only when it
     * holds exactly 1, so a stored 0 or 2 reads as false, and NULL stays null. Columns 0, 2 and 4
     * are asserted non-null with !!.
     */
    override fun <T : Any> selectMessageByUid(
        uid: String,
        mapper: (
            uid: String,
            chat_id: Long?,
            client_id: String,
            type: MessageType?,
            text: String,
            sticker_id: Long?,
            attachments_uids: List<String>?,
            replied_uids: List<String>?,
            sent: Boolean?,
            read: Boolean?,
            edited: Boolean?,
            deleted: Boolean?,
            sent_timestamp: Long?,
            edited_timestamp: Long?,
            deleted_timestamp: Long?,
            operator_nickname: String?,
            operator_image: String?,
            error_message: String?,
            is_reply: Boolean?,
            role: RoleType?,
        ) -> T,
    ): Query<T> = MessageByUidQuery(uid) { cursor ->
        mapper(
            cursor.getString(0)!!,
            cursor.getLong(1),
            cursor.getString(2)!!,
            cursor.getString(3)?.let { database.messageEntityAdapter.typeAdapter.decode(it) },
            cursor.getString(4)!!,
            cursor.getLong(5),
            cursor.getString(6)?.let { database.messageEntityAdapter.attachments_uidsAdapter.decode(it) },
            cursor.getString(7)?.let { database.messageEntityAdapter.replied_uidsAdapter.decode(it) },
            cursor.getLong(8)?.let { it == 1L },
            cursor.getLong(9)?.let { it == 1L },
            cursor.getLong(10)?.let { it == 1L },
            cursor.getLong(11)?.let { it == 1L },
            cursor.getLong(12),
            cursor.getLong(13),
            cursor.getLong(14),
            cursor.getString(15),
            cursor.getString(16),
            cursor.getString(17),
            cursor.getLong(18)?.let { it == 1L },
            cursor.getString(19)?.let { database.messageEntityAdapter.role_typeAdapter.decode(it) }
        )
    }

    /**
     * Passes all twenty mapped values straight into the MessageEntity constructor in column order.
     */
    override fun selectMessageByUid(uid: String): Query<MessageEntity> =
        selectMessageByUid(uid) { uid_, chat_id, client_id, type, text, sticker_id, attachments_uids, replied_uids, sent, read, edited, deleted, sent_timestamp, edited_timestamp, deleted_timestamp, operator_nickname, operator_image, error_message, is_reply, role ->
            MessageEntity(uid_, chat_id, client_id, type, text, sticker_id, attachments_uids, replied_uids, sent, read, edited, deleted, sent_timestamp, edited_timestamp, deleted_timestamp, operator_nickname, operator_image, error_message, is_reply, role)
        }

    /**
     * Builds a MessagesByLimitQuery for one client_id, returning at most limit rows, newest
     * sent_timestamp first. Unlike the old and new variants, it does not exclude rows by is_reply.
     * The row mapping repeats the one in selectMessageByUid.
     */
    override fun <T : Any> selectMessagesByLimit(
        client_id: String,
        limit: Long,
        mapper: (
            uid: String,
            chat_id: Long?,
            client_id: String,
            type: MessageType?,
            text: String,
            sticker_id: Long?,
            attachments_uids: List<String>?,
            replied_uids: List<String>?,
            sent: Boolean?,
            read: Boolean?,
            edited: Boolean?,
            deleted: Boolean?,
            sent_timestamp: Long?,
            edited_timestamp: Long?,
            deleted_timestamp: Long?,
            operator_nickname: String?,
            operator_image: String?,
            error_message: String?,
            is_reply: Boolean?,
            role: RoleType?,
        ) -> T,
    ): Query<T> = MessagesByLimitQuery(client_id, limit) { cursor ->
        mapper(
            cursor.getString(0)!!,
            cursor.getLong(1),
            cursor.getString(2)!!,
            cursor.getString(3)?.let { database.messageEntityAdapter.typeAdapter.decode(it) },
            cursor.getString(4)!!,
            cursor.getLong(5),
            cursor.getString(6)?.let { database.messageEntityAdapter.attachments_uidsAdapter.decode(it) },
            cursor.getString(7)?.let { database.messageEntityAdapter.replied_uidsAdapter.decode(it) },
            cursor.getLong(8)?.let { it == 1L },
            cursor.getLong(9)?.let { it == 1L },
            cursor.getLong(10)?.let { it == 1L },
            cursor.getLong(11)?.let { it == 1L },
            cursor.getLong(12),
            cursor.getLong(13),
            cursor.getLong(14),
            cursor.getString(15),
            cursor.getString(16),
            cursor.getString(17),
            cursor.getLong(18)?.let { it == 1L },
            cursor.getString(19)?.let { database.messageEntityAdapter.role_typeAdapter.decode(it) }
        )
    }

    /**
     * The lambda parameter is client_id_ so it does not shadow the client_id argument of this
     * method.
     */
    override fun selectMessagesByLimit(client_id: String, limit: Long): Query<MessageEntity> =
        selectMessagesByLimit(client_id, limit) { uid, chat_id, client_id_, type, text, sticker_id, attachments_uids, replied_uids, sent, read, edited, deleted, sent_timestamp, edited_timestamp, deleted_timestamp, operator_nickname, operator_image, error_message, is_reply, role ->
            MessageEntity(uid, chat_id, client_id_, type, text, sticker_id, attachments_uids, replied_uids, sent, read, edited, deleted, sent_timestamp, edited_timestamp, deleted_timestamp, operator_nickname, operator_image, error_message, is_reply, role)
        }

    /**
     * Builds an OldMessagesQuery for paging backwards from a timestamp. Only rows of clientId with
     * sent_timestamp strictly below timestemp and is_reply equal to 0 qualify. The row mapping is
     * the same as in the other message selects.
     */
    override fun <T : Any> selectOldMessagesByLimit(
        clientId: String,
        timestemp: Long?,
        limit: Long,
        mapper: (
            uid: String,
            chat_id: Long?,
            client_id: String,
            type: MessageType?,
            text: String,
            sticker_id: Long?,
            attachments_uids: List<String>?,
            replied_uids: List<String>?,
            sent: Boolean?,
            read: Boolean?,
            edited: Boolean?,
            deleted: Boolean?,
            sent_timestamp: Long?,
            edited_timestamp: Long?,
            deleted_timestamp: Long?,
            operator_nickname: String?,
            operator_image: String?,
            error_message: String?,
            is_reply: Boolean?,
            role: RoleType?,
        ) -> T,
    ): Query<T> = OldMessagesQuery(clientId, timestemp, limit) { cursor ->
        mapper(
            cursor.getString(0)!!,
            cursor.getLong(1),
            cursor.getString(2)!!,
            cursor.getString(3)?.let { database.messageEntityAdapter.typeAdapter.decode(it) },
            cursor.getString(4)!!,
            cursor.getLong(5),
            cursor.getString(6)?.let { database.messageEntityAdapter.attachments_uidsAdapter.decode(it) },
            cursor.getString(7)?.let { database.messageEntityAdapter.replied_uidsAdapter.decode(it) },
            cursor.getLong(8)?.let { it == 1L },
            cursor.getLong(9)?.let { it == 1L },
            cursor.getLong(10)?.let { it == 1L },
            cursor.getLong(11)?.let { it == 1L },
            cursor.getLong(12),
            cursor.getLong(13),
            cursor.getLong(14),
            cursor.getString(15),
            cursor.getString(16),
            cursor.getString(17),
            cursor.getLong(18)?.let { it == 1L },
            cursor.getString(19)?.let { database.messageEntityAdapter.role_typeAdapter.decode(it) }
        )
    }

    /**
     * Entity-building overload of the backward page query. It wraps the generic mapper form above.
     */
    override fun selectOldMessagesByLimit(
        clientId: String,
        timestemp: Long?,
        limit: Long,
    ): Query<MessageEntity> =
        selectOldMessagesByLimit(clientId, timestemp, limit) { uid, chat_id, client_id, type, text, sticker_id, attachments_uids, replied_uids, sent, read, edited, deleted, sent_timestamp, edited_timestamp, deleted_timestamp, operator_nickname, operator_image, error_message, is_reply, role ->
            MessageEntity(uid, chat_id, client_id, type, text, sticker_id, attachments_uids, replied_uids, sent, read, edited, deleted, sent_timestamp, edited_timestamp, deleted_timestamp, operator_nickname, operator_image, error_message, is_reply, role)
        }

    /**
     * Builds a NewMessagesQuery for rows of clientId with sent_timestamp strictly above timestemp
     * and is_reply equal to 0. It is ordered newest first and capped at limit. The row mapping is
     * the same as in the other message selects.
     */
    override fun <T : Any> selectNewMessagesByLimit(
        clientId: String,
        timestemp: Long?,
        limit: Long,
        mapper: (
            uid: String,
            chat_id: Long?,
            client_id: String,
            type: MessageType?,
            text: String,
            sticker_id: Long?,
            attachments_uids: List<String>?,
            replied_uids: List<String>?,
            sent: Boolean?,
            read: Boolean?,
            edited: Boolean?,
            deleted: Boolean?,
            sent_timestamp: Long?,
            edited_timestamp: Long?,
            deleted_timestamp: Long?,
            operator_nickname: String?,
            operator_image: String?,
            error_message: String?,
            is_reply: Boolean?,
            role: RoleType?,
        ) -> T,
    ): Query<T> = NewMessagesQuery(clientId, timestemp, limit) { cursor ->
        mapper(
            cursor.getString(0)!!,
            cursor.getLong(1),
            cursor.getString(2)!!,
            cursor.getString(3)?.let { database.messageEntityAdapter.typeAdapter.decode(it) },
            cursor.getString(4)!!,
            cursor.getLong(5),
            cursor.getString(6)?.let { database.messageEntityAdapter.attachments_uidsAdapter.decode(it) },
            cursor.getString(7)?.let { database.messageEntityAdapter.replied_uidsAdapter.decode(it) },
            cursor.getLong(8)?.let { it == 1L },
            cursor.getLong(9)?.let { it == 1L },
            cursor.getLong(10)?.let { it == 1L },
            cursor.getLong(11)?.let { it == 1L },
            cursor.getLong(12),
            cursor.getLong(13),
            cursor.getLong(14),
            cursor.getString(15),
            cursor.getString(16),
            cursor.getString(17),
            cursor.getLong(18)?.let { it == 1L },
            cursor.getString(19)?.let { database.messageEntityAdapter.role_typeAdapter.decode(it) }
        )
    }

    /**
     * Entity-building overload of the forward query. It wraps the generic mapper form above.
     */
    override fun selectNewMessagesByLimit(
        clientId: String,
        timestemp: Long?,
        limit: Long,
    ): Query<MessageEntity> =
        selectNewMessagesByLimit(clientId, timestemp, limit) { uid, chat_id, client_id, type, text, sticker_id, attachments_uids, replied_uids, sent, read, edited, deleted, sent_timestamp, edited_timestamp, deleted_timestamp, operator_nickname, operator_image, error_message, is_reply, role ->
            MessageEntity(uid, chat_id, client_id, type, text, sticker_id, attachments_uids, replied_uids, sent, read, edited, deleted, sent_timestamp, edited_timestamp, deleted_timestamp, operator_nickname, operator_image, error_message, is_reply, role)
        }

    /**
     * Removes the single MessageEntity row whose uid matches. Other tables are left as they are,
     * and attachment rows stay in place.
     */
    override fun deleteChat(uid: String) {
        // The first argument is the driver's statement identifier for this SQL. The same value is
        // passed to notifyQueries below.
        driver.execute(496620842, """DELETE FROM MessageEntity WHERE uid = ?""", 1) {
            bindString(1, uid)
        }
        // Re-runs listeners of every message query list, since any of those selects could have
        // returned the removed row.
        notifyQueries(496620842) {
            database.chatDatabaseQueries.messagesInChatNewQueries + database.chatDatabaseQueries.messageQueries + database.chatDatabaseQueries.messagesInChatOldQueries + database.chatDatabaseQueries.messagesInChatLimitedQueries
        }
    }

    /**
     * Sets read to 1 on the MessageEntity row with this uid, and no row is deleted. A later select
     * maps that column back to read = true.
     */
    override fun deleteChatMessages(uid: String) {
        driver.execute(-2091946928, """UPDATE MessageEntity SET read = 1 WHERE uid = ?""", 1) {
            bindString(1, uid)
        }
        // Notifies the same four message query lists as the other message writes, so views showing
        // this row see the updated read flag.
        notifyQueries(-2091946928) {
            database.chatDatabaseQueries.messagesInChatNewQueries + database.chatDatabaseQueries.messageQueries + database.chatDatabaseQueries.messagesInChatOldQueries + database.chatDatabaseQueries.messagesInChatLimitedQueries
        }
    }

    /**
     * Empties the AttachmentEntity table and leaves MessageEntity untouched. Messages can
     * therefore still hold attachments_uids that no longer match any stored attachment.
     */
    override fun deleteAll() {
        driver.execute(-1779592807, """DELETE FROM AttachmentEntity""", 0)
        // Only the two attachment query lists are re-run, because this statement touches no
        // message rows.
        notifyQueries(-1779592807) {
            database.chatDatabaseQueries.attachmentQueries + database.chatDatabaseQueries.attachmentsQueries
        }
    }

    /**
     * Writes one attachment row. With INSERT OR REPLACE, a row that would break a uniqueness
     * constraint is deleted first and the new row is stored in its place.
     */
    override fun insertAttachment(attachmentEntity: AttachmentEntity) {
        driver.execute(
            135270574,
            """
            |INSERT OR REPLACE INTO
            |AttachmentEntity(uid, name, extension, comment, size, uploaded_at, message_id, expire_at, imageHeight, imageWidth) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
            """.trimMargin(),
            10
        ) {
            // Bind positions 1 to 10 follow the column list in the SQL text, so reordering either
            // one without the other stores values in the wrong columns.
            bindString(1, attachmentEntity.uid)
            bindString(2, attachmentEntity.name)
            bindString(3, attachmentEntity.extension)
            // Nullable fields are bound directly. A null comment, size, message_id or expire_at
            // becomes SQL NULL.
            bindString(4, attachmentEntity.comment)
            bindLong(5, attachmentEntity.size)
            bindLong(6, attachmentEntity.uploaded_at)
            bindLong(7, attachmentEntity.message_id)
            bindLong(8, attachmentEntity.expire_at)
            // Image dimensions are widened from Int to Long for binding, and a null dimension
            // stays NULL.
            bindLong(9, attachmentEntity.imageHeight?.toLong())
            bindLong(10, attachmentEntity.imageWidth?.toLong())
        }
        // Refreshes both attachment query lists so any open lookup sees the inserted or replaced
        // row.
        notifyQueries(135270574) {
            database.chatDatabaseQueries.attachmentQueries + database.chatDatabaseQueries.attachmentsQueries
        }
    }

    /**
     * Writes one message row, replacing any row that conflicts on a unique constraint. The column
     * list does not follow the order the selects read, since replied_uids comes seventh and
     * attachments_uids eighteenth. The bind positions below follow this column list, not the read
     * order.
     */
    override fun insertMessage(messageEntity: MessageEntity) {
        driver.execute(
            189885532,
            """
            |INSERT OR REPLACE INTO
            |MessageEntity(uid, chat_id, client_id, type, text, sticker_id, replied_uids, sent, read, edited, deleted, sent_timestamp, edited_timestamp, deleted_timestamp, operator_nickname, operator_image, error_message, attachments_uids, is_reply, role_type)
            | VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
            """.trimMargin(),
            20
        ) {
            bindString(1, messageEntity.uid)
            bindLong(2, messageEntity.chat_id)
            bindString(3, messageEntity.client_id)
            // The type is encoded to text through the same adapter the selects use to decode it,
            // so the two directions must stay in step.
            bindString(4, messageEntity.type?.let { database.messageEntityAdapter.typeAdapter.encode(it) })
            bindString(5, messageEntity.text)
            bindLong(6, messageEntity.sticker_id)
            // Position 7 is replied_uids here, while the attachment uid list is bound later at
            // position 18 to match the column list.
            bindString(7, messageEntity.replied_uids?.let { database.messageEntityAdapter.replied_uidsAdapter.encode(it) })
            // Booleans are stored as 1 or 0, and null stays NULL. For example, sent = true binds
            // 1, and a select maps that back to true.
            bindLong(8, messageEntity.sent?.let { if (it) 1L else 0L })
            bindLong(9, messageEntity.read?.let { if (it) 1L else 0L })
            bindLong(10, messageEntity.edited?.let { if (it) 1L else 0L })
            bindLong(11, messageEntity.deleted?.let { if (it) 1L else 0L })
            bindLong(12, messageEntity.sent_timestamp)
            bindLong(13, messageEntity.edited_timestamp)
            bindLong(14, messageEntity.deleted_timestamp)
            bindString(15, messageEntity.operator_nickname)
            bindString(16, messageEntity.operator_image)
            bindString(17, messageEntity.error_message)
            // Encodes the attachment uid list into a single text column. A null list is stored as
            // NULL, and the selects return that as null.
            bindString(18, messageEntity.attachments_uids?.let { database.messageEntityAdapter.attachments_uidsAdapter.encode(it) })
            bindLong(19, messageEntity.is_reply?.let { if (it) 1L else 0L })
            // The role is written to the role_type column through role_typeAdapter, the same
            // adapter the selects use when decoding column 19.
            bindString(20, messageEntity.role_type?.let { database.messageEntityAdapter.role_typeAdapter.encode(it) })
        }
        // Re-runs listeners of all four message query lists, since a new or replaced row can
        // appear in any of them.
        notifyQueries(189885532) {
            database.chatDatabaseQueries.messagesInChatNewQueries + database.chatDatabaseQueries.messageQueries + database.chatDatabaseQueries.messagesInChatOldQueries + database.chatDatabaseQueries.messagesInChatLimitedQueries
        }
    }

    /**
     * Deletes every MessageEntity row for all clients. Attachments are kept, and deleteAll is the
     * method that clears those.
     */
    override fun clearAll() {
        driver.execute(1480993795, """DELETE FROM MessageEntity""", 0)
        notifyQueries(1480993795) {
            database.chatDatabaseQueries.messagesInChatNewQueries + database.chatDatabaseQueries.messageQueries + database.chatDatabaseQueries.messagesInChatOldQueries + database.chatDatabaseQueries.messagesInChatLimitedQueries
        }
    }

    /**
     * Runs the forward select each time its Query is executed or refreshed. For example, with
     * stored timestamps 10, 20, 30 and 40, timestemp 15 and limit 2, it returns 40 then 30, the
     * newest rows, not the two nearest 15.
     */
    private inner class NewMessagesQuery<out T : Any>(
        val clientId: String,
        val timestemp: Long?,
        val limit: Long,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(messagesInChatNewQueries, mapper) {
        override fun execute(): SqlCursor {
            return driver.executeQuery(
                -2096933626,
                """SELECT * FROM MessageEntity WHERE client_id = ? AND sent_timestamp > ? AND is_reply = 0 ORDER BY sent_timestamp DESC LIMIT ?""",
                3
            ) {
                bindString(1, clientId)
                // A null timestemp binds NULL, and a comparison with NULL is never true, so that
                // call returns no rows.
                bindLong(2, timestemp)
                bindLong(3, limit)
            }
        }

        /**
         * This label identifies the query when it is printed or logged.
         */
        override fun toString() = "AppDatabase.sq:selectNewMessagesByLimit"
    }

    /**
     * Backward page select. For example, with stored timestamps 10, 20, 30 and 40, timestemp 35
     * and limit 2, it returns 30 then 20. Passing the oldest timestamp of that page as the next
     * timestemp continues with 10.
     */
    private inner class OldMessagesQuery<out T : Any>(
        val clientId: String,
        val timestemp: Long?,
        val limit: Long,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(messagesInChatOldQueries, mapper) {
        override fun execute(): SqlCursor {
            return driver.executeQuery(
                -1100557921,
                """SELECT * FROM MessageEntity WHERE client_id = ? AND sent_timestamp < ? AND is_reply = 0 ORDER BY sent_timestamp DESC LIMIT ?""",
                3
            ) {
                bindString(1, clientId)
                // As in the forward query, a null timestemp makes the strict comparison never
                // true, so the result is empty. Rows whose is_reply is NULL are also excluded,
                // because NULL = 0 is not true.
                bindLong(2, timestemp)
                bindLong(3, limit)
            }
        }

        override fun toString() = "AppDatabase.sq:selectOldMessagesByLimit"
    }

    /**
     * Returns the latest limit rows of one client_id, newest first, with no timestamp or is_reply
     * filter.
     */
    private inner class MessagesByLimitQuery<out T : Any>(
        val client_id: String,
        val limit: Long,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(messagesInChatLimitedQueries, mapper) {
        override fun execute(): SqlCursor {
            return driver.executeQuery(
                1908858218,
                """SELECT * FROM MessageEntity WHERE client_id = ? ORDER BY sent_timestamp DESC LIMIT ?""",
                2
            ) {
                bindString(1, client_id)
                // The limit is bound as a parameter. In SQLite, a negative LIMIT means no upper
                // bound.
                bindLong(2, limit)
            }
        }

        override fun toString() = "AppDatabase.sq:selectMessagesByLimit"
    }

    /**
     * Matches AttachmentEntity rows on their own uid column, so the message uid argument finds a
     * row only when an attachment shares that uid.
     */
    private inner class AttachmentsByMessageUidQuery<out T : Any>(
        val uid: String,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(attachmentsQueries, mapper) {
        override fun execute(): SqlCursor {
            return driver.executeQuery(
                1540296450,
                """SELECT * FROM AttachmentEntity WHERE uid = ?""",
                1
            ) {
                bindString(1, uid)
            }
        }

        override fun toString() = "AppDatabase.sq:selectAttachmentsByMessageUid"
    }

    /**
     * Looks up message rows by uid. It registers in messageQueries, which every message write
     * notifies.
     */
    private inner class MessageByUidQuery<out T : Any>(
        val uid: String,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(messageQueries, mapper) {
        override fun execute(): SqlCursor {
            return driver.executeQuery(
                -1136103616,
                """SELECT * FROM MessageEntity WHERE uid = ?""",
                1
            ) {
                bindString(1, uid)
            }
        }

        override fun toString() = "AppDatabase.sq:selectMessageByUid"
    }

    /**
     * Selects attachments for a variable number of uids, so the SQL text changes with the
     * collection size.
     */
    private inner class AttachmentsQuery<out T : Any>(
        val uid: Collection<String>,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(attachmentQueries, mapper) {
        override fun execute(): SqlCursor {
            // createArguments builds one placeholder per uid. For example, three uids give "(?, ?,
            // ?)", which makes the text "uid IN (?, ?, ?)".
            val placeholders = createArguments(uid.size)
            // The null identifier keeps the driver from caching this statement under one id, since
            // its text differs for each collection size.
            return driver.executeQuery(
                null,
                """SELECT * FROM AttachmentEntity WHERE uid IN $placeholders""",
                uid.size
            ) {
                // SQL parameters start at 1, so the element at index 0 binds to position 1, and so
                // on in the collection's iteration order.
                uid.forEachIndexed { index, value ->
                    bindString(index + 1, value)
                }
            }
        }

        override fun toString() = "AppDatabase.sq:selectAttachments"
    }
}
