/*
 * Drives ChatReducer through sequences of states, where each reduce call merges an incoming state
 * into the previous LoadedState. The first test covers loaded history: messages sorted by time,
 * empty-text messages left out and a date divider added. It also covers pending messages placed
 * after the history, and removing and hiding by uid. The second test covers the operator's busy,
 * typing and connection flags and the prompts. step casts every result to LoadedState, so any
 * other returned state fails the test with a cast error.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.valrilix.qchat.viewmodel

import app.chat.items.OperatorBusyItem
import app.chat.items.PromptsItem
import com.valrilix.qchat.client.ChatClient
import com.valrilix.qchat.client.messages.model.Message
import java.lang.reflect.Proxy
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** J101: the in-house chat screen's state as server, pending and operator updates arrive. */
class ChatReducerTest {

    // the reducer only logs and reports timing through the client
    private val client = Proxy.newProxyInstance(ChatClient::class.java.classLoader, arrayOf(ChatClient::class.java)) { _, _, _ -> null } as ChatClient

    /**
     * Only uid, text and send time are set. The millisecond values decide the order of the
     * messages.
     */
    private fun msg(uid: String, text: String, at: Long) = Message(uid = uid, text = text, sentDateTime = Date(at))

    private fun ChatReducer.step(prev: ChatState, next: ChatState) = reduce(prev, next) as ChatState.LoadedState

    @Test
    fun historyPendingRemovedAndReadMessages() {
        val reducer = ChatReducer(client)
        // The history arrives out of order and includes one message with empty text. Only "a" and
        // then "b" are kept.
        var s = reducer.step(ChatState.LoadedState(loading = true), ChatState.MessagesLoadingState(
                messages = listOf(msg("b", "second", 2_000), msg("a", "first", 1_000), msg("empty", "", 3_000))))
        assertEquals(listOf("a", "b"), s.messages.map { it.uid })
        assertEquals(3, s.chatItems.size) // one date divider, two messages

        s = reducer.step(s, ChatState.PendingMessagesState(listOf(msg("p", "hi", 5_000))))
        assertEquals(listOf("p"), s.pendingMessages!!.map { it.uid })
        assertEquals(listOf("a", "b", "p"), s.messages.map { it.uid })

        // Removing "a" drops it. The assertions below show that after MessagesHiddenState, "b" is
        // still in the messages and marked read.
        s = reducer.step(s, ChatState.MessagesRemovedState(listOf("a")))
        s = reducer.step(s, ChatState.MessagesHiddenState(listOf("b")))
        assertEquals(listOf("b", "p"), s.messages.map { it.uid })
        assertEquals(true, s.messages.first().read)
    }

    @Test
    fun operatorTypingAndPromptRules() {
        val reducer = ChatReducer(client)
        // An OperatorState with no nickname means the operator is busy, and an OperatorBusyItem is
        // added as the last chat item.
        var s = reducer.step(ChatState.LoadedState(), ChatState.OperatorState(null))
        assertEquals(true, s.operatorBusy)
        assertTrue(s.chatItems.last() is OperatorBusyItem)

        s = reducer.step(s, ChatState.OperatorState("Anna"))
        assertEquals(false, s.operatorBusy)
        s = reducer.step(s, ChatState.TypingState(true))
        assertEquals(true, s.isOperatorTyping)
        s = reducer.step(s, ChatState.ConnectionState(true))
        assertEquals(false, s.isOperatorTyping) // typing lasts only while TypingState keeps coming
        assertEquals("Anna", s.operatorNickname)
        assertEquals(true, s.isSocketConnected)

        // Prompts are shown as the last chat item.
        s = reducer.step(s, ChatState.PromptsState(listOf("Да")))
        assertTrue(s.chatItems.last() is PromptsItem)
        s = reducer.step(s, ChatState.PendingMessagesState(listOf(msg("p", "hi", 5_000))))
        assertNull(s.prompts) // sending a message clears the prompts
        assertFalse(s.chatItems.any { it is PromptsItem })
    }
}
