/*
 * Returns a new Json that leaves out properties still at their default values.
 */
package ru.mw.common.analytics.network

import kotlinx.serialization.json.Json

fun getJson(): Json = Json {
    encodeDefaults = false
}
