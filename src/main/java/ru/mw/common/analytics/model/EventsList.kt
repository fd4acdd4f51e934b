/*
 * Serializes raw JSON events together under a single "events" field.
 */
package ru.mw.common.analytics.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
class EventsList(val events: List<JsonElement>)
