/*
 * Serializable request payload carrying an optional confirmation id that defaults to null.
 */
package ru.mw.common.identification.downgradestatus.api.model

import kotlinx.serialization.Serializable

@Serializable
data class IdentificationDowngradeConfirmationRequestDto(
    val confirmationId: String? = null
)
