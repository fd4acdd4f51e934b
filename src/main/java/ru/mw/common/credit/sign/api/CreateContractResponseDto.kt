/*
 * Serializable data holder pairing a contract status and uid string with the contract itself.
 */
package ru.mw.common.credit.sign.api

import kotlinx.serialization.Serializable
import ru.mw.common.credit.status.data.api.ContractResponseDto

/**
 * No field has a default, so kotlinx decoding fails when any of the three is missing.
 */
@Serializable
data class CreateContractResponseDto(
    val status: ContractStatusResponseDto,
    val contractUid: String,
    val contract: ContractResponseDto
)
