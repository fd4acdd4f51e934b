/*
 * Serializable request body pairing a bank id with a non-acceptance withdrawal flag.
 */
package ru.mw.common.sbp.api.model

import kotlinx.serialization.Serializable

@Serializable
data class UpdateNonAcceptanceWithdrawSettingRequestDto(
    val bankId: String,
    val nonAcceptanceEnabled: Boolean
)
