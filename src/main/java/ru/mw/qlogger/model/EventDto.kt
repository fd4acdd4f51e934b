/*
 * A serializable log event in which only message is required; every other field defaults to null,
 * so input may leave it out.
 */
package ru.mw.qlogger.model

import kotlinx.serialization.Serializable
import ru.mw.qlogger.model.Meta.Meta

@Serializable
data class EventDto(
    val message: String,
    val tags: Set<String>? = null,
    val code: String? = null,
    val level: EventLevel? = null,
    val meta: Meta? = null,
    val timestamp: String? = null,
    val details: Map<String, String>? = null,
)
