/*
 * Bundle helpers that store values as JSON strings through kotlinx.serialization or read
 * Serializable values across API levels. T must be reified so the serializer or class can be
 * found.
 */
package util

import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.TIRAMISU
import android.os.Bundle
import java.io.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

inline fun <reified T> Bundle.getJsonFromBundle(key: String): T? {
    // A missing key returns null without decoding; decoding as T? lets a JSON null yield null,
    // while malformed JSON throws.
    return getString(key)?.let { Json.decodeFromString<T?>(it) }
}

inline fun <reified T> Bundle.getJsonListFromBundle(key: String): List<T>? {
    return getString(key)?.let { Json.decodeFromString<List<T>>(it) }
}

inline fun <reified T : Serializable> Bundle.getSerializableFromBundle(key: String): T? {
    // TIRAMISU and later use the typed overload; older versions cast, which is checked because T
    // is reified.
    return if (SDK_INT >= TIRAMISU) {
        getSerializable(key, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        getSerializable(key) as T?
    }
}

inline fun <reified T> Bundle.putJsonToBundle(key: String, value: T) {
    putString(key, Json.encodeToString(value))
}
