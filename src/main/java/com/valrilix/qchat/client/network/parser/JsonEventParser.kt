/*
 * Implements EventParser with one shared kotlinx.serialization Json instance: socket text is
 * decoded as ChatEventDto and mapped to ChatEvent, and acknowledgements are encoded to JSON.
 */
package com.valrilix.qchat.client.network.parser

import com.valrilix.qchat.client.events.ChatError
import com.valrilix.qchat.client.network.model.ChatEventDto
import com.valrilix.qchat.client.network.model.EventAcknowledged
import com.valrilix.qchat.client.task.Result
import app.chat.event.ChatEvent
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

internal class JsonEventParser : EventParser {

    // Four boolean builder flags, all switched on
    private val json = Json {
        // Properties left at their defaults are still written into encoded acknowledgements.
        encodeDefaults = true
        // Fields beyond those of ChatEventDto are skipped instead of failing decoding.
        ignoreUnknownKeys = true
        isLenient = true
        // Nulls for non-null fields or unknown enum values fall back to the property defaults.
        coerceInputValues = true
    }

    @OptIn(ExperimentalSerializationApi::class)
    private fun parseMessage(msg: String): Result<ChatEvent> {
        return try {
            val jsonSerializer = json.serializersModule.serializer<ChatEventDto>()
            val wrapper = json.decodeFromString(jsonSerializer, msg)
            Result.Success(wrapper.toDomain())
        } catch (error: Throwable) {
            Result.Error(
                ChatError(
                    "Couldn't parse message from socket server",
                    error
                )
            )
        }
    }

    @OptIn(ExperimentalSerializationApi::class)
    private fun encodeAcknowledgement(event: EventAcknowledged): String {
        val jsonSerializer = json.serializersModule.serializer<EventAcknowledged>()
        return json.encodeToString(jsonSerializer, event)
    }

    override fun parse(text: String) = parseMessage(text)
    override fun serialize(event: EventAcknowledged) = encodeAcknowledgement(event)
}
