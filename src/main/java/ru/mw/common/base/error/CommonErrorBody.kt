/*
 * Serializable error payload; each of its four fields is optional and defaults to null.
 */
package ru.mw.common.base.error

import kotlinx.serialization.Serializable

@Serializable
data class CommonErrorBody(
    val serviceName: String? = null,
    val userMessage: String? = null,
    val errorCode: String? = null,
    val traceId: String? = null
)
