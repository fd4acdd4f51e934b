/*
 * Parses the chat socket's JSON events with JsonEventParser and checks the acknowledgement it
 * serializes. A newMessage event becomes a NewMessageEvent whose message keeps its text,
 * replied-to uids, operator nickname and operator role. connectionOpened maps to
 * ConnectionOpenEvent, and an unknown action comes back as a Result.Error value. A parsed message
 * is also written through MessageDaoImpl into a database on the Robolectric application, and the
 * stored row must keep the operator role. The file-level suppression lets the test reach members
 * that are otherwise not visible to it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.valrilix.qchat.client.network.parser

import app.chat.event.ConnectionOpenEvent
import app.chat.event.NewMessageEvent
import com.valrilix.qchat.client.database.DatabaseProviderImpl
import com.valrilix.qchat.client.database.DriverFactory
import com.valrilix.qchat.client.database.MessageDaoImpl
import com.valrilix.qchat.client.messages.model.RoleType
import com.valrilix.qchat.client.network.model.DataWithEventName
import com.valrilix.qchat.client.network.model.EventAcknowledged
import com.valrilix.qchat.client.task.Result
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J101: the in-house chat's socket events as QchatSocketServiceProd reads them, and the acknowledgement it sends back. */
@RunWith(RobolectricTestRunner::class)
class ChatSocketEventsTest {

    private val parser = JsonEventParser()

    @Test
    fun operatorAnswerOverTheSocketIsAReplyToTheClientsMessage() {
        val event = parser.parse("""{"action":"newMessage","datetime":"2026-12-16T07:27:05.123456Z",
            "recipient":{"role":"CLIENT","key":"79001234567"},
            "data":{"uid":"answer-m1","chat_id":79001234567,"type":{"code":"TEXT"},"text":"Anna here",
                "replied_on":["m1"],"sent":true,"operator":{"nickname":"Anna","role":{"name":"OPERATOR"}}}}""").getOrThrow()

        val message = (event as NewMessageEvent).message
        assertEquals("Anna here", message.text)
        assertEquals(listOf("m1"), message.repliedUids)
        assertEquals("Anna", message.operator!!.nickname)
        assertEquals(RoleType.OPERATOR, message.operator!!.role!!.name)
        // The datetime's fraction .123456 survives only to the millisecond, 123, because createdAt
        // is a Date.
        assertEquals(1_797_406_025_123L, event.createdAt.time)
        assertTrue(parser.parse("""{"action":"connectionOpened","datetime":"2026-12-16T07:27:05Z","recipient":{"key":"1"}}""")
            .getOrThrow() is ConnectionOpenEvent)
        // The acknowledgement names the acknowledged action in data.event_name. The exact expected
        // string also fixes the key order and the absence of spaces.
        assertEquals("""{"action":"eventAcknowledged","data":{"event_name":"newMessage"}}""",
            parser.serialize(EventAcknowledged(data = DataWithEventName("newMessage"))))
    }

    @Test
    fun theOperatorsRoleSurvivesTheMessageCache() {
        // This event has no chat_id, type or sent fields, so the parser must accept a message that
        // carries only uid, text and operator.
        val event = parser.parse("""{"action":"newMessage","datetime":"2026-12-16T07:27:05Z","recipient":{"key":"1"},
            "data":{"uid":"answer-m2","text":"Anna here","operator":{"nickname":"Anna","role":{"name":"OPERATOR"}}}}""").getOrThrow()
        val dao = MessageDaoImpl(DatabaseProviderImpl().createDatabase(DriverFactory(RuntimeEnvironment.getApplication())))

        dao.insertMessages("79001234567", (event as NewMessageEvent).message)

        // The message is read back by uid. role_type is the stored column, so the role must
        // survive the DAO's write and its read.
        assertEquals(RoleType.OPERATOR, dao.findMessage("answer-m2")!!.role_type)
    }

    @Test
    fun anEventOfNoKnownActionIsAnErrorNotAnException() {
        // getOrThrow is not called here: the parse result itself must be an error value for an
        // unrecognised action, without an exception escaping.
        assertTrue(parser.parse("""{"action":"somethingElse","datetime":"2026-12-16T07:27:05Z"}""") is Result.Error)
    }
}
