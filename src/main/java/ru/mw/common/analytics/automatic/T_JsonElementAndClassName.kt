/*
 * Provides extension functions that turn any value into a kotlinx JsonElement, its runtime class
 * simple name, or both.
 */
package ru.mw.common.analytics.automatic

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.serializer

// Serializes with the serializer of the runtime class, not of the static type
@InternalSerializationApi
inline fun <reified T : Any> T.jsonElement(): JsonElement =
    if (this is JsonElement) {
        // A value that is already a JsonElement is returned as is, without encoding it again.
        this
    } else Json.encodeToJsonElement(this::class.serializer() as KSerializer<T>, this)

/**
 * Encodes the value the same way as jsonElement and pairs it with the runtime simple name, using a
 * fixed label when that name is null.
 */
@InternalSerializationApi
inline fun <reified T : Any> T.jsonElementAndClassName(): Pair<JsonElement, String> {
    val json =
        if (this is JsonElement) {
            this
        } else Json.encodeToJsonElement(this::class.serializer() as KSerializer<T>, this)

    val className = this::class.simpleName ?: "no class name"
    return json to className
}

/**
 * Returns null for classes without a simple name, such as anonymous ones.
 */
inline fun <reified T : Any> T.name(): String? = this::class.simpleName
