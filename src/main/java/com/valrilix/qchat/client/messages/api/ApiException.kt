/*
 * Error payload decoded with kotlinx.serialization that can also be thrown; every field defaults
 * to null, and the JSON key "cause" fills source rather than Throwable's own cause.
 */
package com.valrilix.qchat.client.messages.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiException (
    @SerialName("cause")
    val source: String? = null,
    val dateTime: String? = null,
    val traceId: String? = null,
    val userMessage: String? = null,
    val description: String? = null,
    val errorCode: String? = null,
    val serviceName: String? = null,
    val statusCode: Int? = null
): Throwable() {

    companion object {
        const val NOT_FOUND_ERROR_CODE = "qchat-backend.chat.not_found"
    }

    /**
     * The thrown message is userMessage, so it is null whenever the payload omits that field.
     */
    override val message: String?
        get() = userMessage

}
