/*
 * Serializable wrapper for one non-null operationId, which must be present when decoding because
 * it has no default.
 */
package ru.mw.common.identification.megafon.postingMobileAuthCode.model

import kotlinx.serialization.Serializable

@Serializable
data class OperationId(
    val operationId: String
)
