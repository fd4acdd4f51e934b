/*
 * Keys for device details; when used as map keys they serialize as their SerialName, so
 * DEVICE_MODEL becomes "device model".
 */
package ru.mw.qlogger.model.Meta

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class DeviceInfoKey {
    @SerialName("device model")
    DEVICE_MODEL,
    @SerialName("system name")
    SYSTEM_NAME,
    @SerialName("system version")
    SYSTEM_VERSION
}
