/*
 * Intent-extra helpers mirroring the Bundle ones: values travel as JSON strings through
 * kotlinx.serialization, and Serializable extras are read with a version-dependent call.
 */
package util

import android.content.Intent
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.TIRAMISU
import java.io.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

inline fun <reified T> Intent.getJsonExtra(key: String): T? {
    // No extra gives null without decoding, and decoding as T? turns a JSON null into null.
    return getStringExtra(key)?.let { Json.decodeFromString<T?>(it) }
}

inline fun <reified T : Serializable> Intent.getSerializableExtraCompat(name: String): T? {
    // The class-typed overload exists only from TIRAMISU, so older versions fall back to a cast.
    return if (SDK_INT >= TIRAMISU) {
        getSerializableExtra(name, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        getSerializableExtra(name) as T?
    }
}

inline fun <reified T> Intent.putJsonExtra(key: String, value: T) {
    putExtra(key, Json.encodeToString(value))
}
