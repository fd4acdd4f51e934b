/*
 * Declares turning socket text into a Result of ChatEvent, and acknowledgements back into text.
 */
package com.valrilix.qchat.client.network.parser

import com.valrilix.qchat.client.network.model.EventAcknowledged
import com.valrilix.qchat.client.task.Result
import app.chat.event.ChatEvent

internal interface EventParser {
    fun parse(text: String): Result<ChatEvent>
    fun serialize(event: EventAcknowledged): String
}
