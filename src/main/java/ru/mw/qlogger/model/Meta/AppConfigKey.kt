/*
 * Keys for app configuration entries, serialized under their space-separated SerialName.
 */
package ru.mw.qlogger.model.Meta

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class AppConfigKey {
    @SerialName("user hash")
    USER_HASH,
    @SerialName("process name")
    PROCESS_NAME
}
