/*
 * Event severity levels; each constant serializes under its lowercase SerialName, so WARN appears
 * as "warn" in JSON.
 */
package ru.mw.qlogger.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class EventLevel {
    @SerialName("error")
    ERROR,

    @SerialName("warn")
    WARN,

    @SerialName("info")
    INFO,

    @SerialName("debug")
    DEBUG,

    @SerialName("trace")
    TRACE
}
