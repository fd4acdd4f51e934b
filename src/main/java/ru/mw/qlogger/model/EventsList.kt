/*
 * Holds events as raw JsonElement values, so each entry may have any JSON shape.
 */
package ru.mw.qlogger.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
class EventsList(
    val events: List<JsonElement>
)
