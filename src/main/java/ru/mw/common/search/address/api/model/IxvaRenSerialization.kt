/*
 * Converts IxvaRenResponse to and from JSON text using the default kotlinx Json configuration.
 */
package ru.mw.common.search.address.api.model

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class IxvaRenSerialization {
    fun deserializeA(value: String): IxvaRenResponse {
        // Throws on malformed JSON or unknown keys.
        return Json.decodeFromString<IxvaRenResponse>(value)
    }

    fun serialize(value: IxvaRenResponse): String {
        return Json.encodeToString(value)
    }
}
