/*
 * Creates a Json that leaves default-valued properties out of its output.
 */
package ru.mw.qlogger.network

import kotlinx.serialization.json.Json

internal fun createJson(): Json {
    return Json {
        encodeDefaults = false
    }
}
