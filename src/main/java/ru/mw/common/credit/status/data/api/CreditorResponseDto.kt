/*
 * Creditor's name and url, decoded from JSON; both fields are required.
 */
package ru.mw.common.credit.status.data.api

import kotlinx.serialization.Serializable

@Serializable
data class CreditorResponseDto(
    val name: String,
    val url: String
)
