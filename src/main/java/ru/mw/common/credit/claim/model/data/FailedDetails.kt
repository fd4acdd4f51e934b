/*
 * Serializable failure payload; neither field has a default, so decoding requires both.
 */
package ru.mw.common.credit.claim.model.data

import kotlinx.serialization.Serializable

@Serializable
data class FailedDetails(
    val errorCode: String,
    val userMessage: String
)
